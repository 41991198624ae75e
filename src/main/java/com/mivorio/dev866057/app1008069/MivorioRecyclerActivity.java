/*
 * Builds on the base activity's onCreate: once the subclass layout is set, it finds the recycler,
 * lays it out as a column grid and fills it with one text tile per class-name entry. Each tile's
 * label comes from the manifest, and a tap starts that activity through the interstitial launcher.
 */
package com.mivorio.dev866057.app1008069;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen whose recycler shows one tile per module activity; a tap opens that activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setLayout, so the layout must contain R.id.recycler or the next
        // lines fail.
        super.onCreate(savedInstanceState);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        // Starts from two columns; DashboardTest shows that this manager can change the count with
        // the view's width.
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recycler.setAdapter(new TileAdapter(getActivityClassNames()));
    }

    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        TileAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            // 24 dp in pixels, which is 72 px at density 3.
            int padding = Math.round(24 * getResources().getDisplayMetrics().density);
            tile.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Same name rule as AppIdResolver: the app package, a dot, then the entry.
            final ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            CharSequence label = classNames[position];
            try {
                // The manifest label wins; the class name stays only when the lookup throws.
                label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // An entry missing from the manifest keeps its class name as label.
            }
            ((TextView) holder.itemView).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An explicit intent for the tile's class, started once the interstitial
                    // helper runs its callback.
                    ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }

        @Override
        public int getItemCount() {
            // One tile per entry, so an empty array shows an empty grid.
            return classNames.length;
        }
    }
}
