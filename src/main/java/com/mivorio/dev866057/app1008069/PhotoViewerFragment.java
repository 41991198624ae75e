/*
 * Builds a viewer page from its arguments: title and caption text, their visibility, and the photo
 * loaded from assets through a shared AssetBitmapLoader. The image shows at once when it is
 * cached; otherwise ImageLoadTask fills it later if the view still carries the path.
 * setCaptionVisible can be called before or after the view exists, and can optionally drive the
 * window's fullscreen flag.
 */
package com.mivorio.dev866057.app1008069;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo from the assets, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Held as a field rather than in the arguments, so it is lost when the system recreates the
     * fragment.
     */
    private AssetBitmapLoader loader;
    private View titleView;
    private View captionView;

    /**
     * Use this instead of the constructor: the strings and the flag go into arguments, which
     * survive recreation.
     */
    public static PhotoViewerFragment newInstance(String photoPath, String title, String caption, boolean captionsVisible, AssetBitmapLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, photoPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        titleView = page.findViewById(R.id.photo_title);
        captionView = page.findViewById(R.id.photo_caption);
        ((TextView) titleView).setText(args.getString(ARG_TITLE));
        ((TextView) captionView).setText(args.getString(ARG_CAPTION));
        // Passing false leaves the window flags untouched while the page is built; only the two
        // views are toggled.
        setCaptionVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // A page the fragment manager recreated after a restart has no loader handed in.
        if (loader == null) {
            loader = AssetBitmapLoader.create(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // Tagging the view before the load lets a late result check that it still belongs here.
        photo.setTag(path);
        // Returns the cached drawable, or returns null after queuing a decode whose result later
        // reaches the listener.
        BitmapDrawable image = loader.load(path, new ImageLoadTask(photo, path));
        if (image != null) {
            photo.setImageDrawable(image);
            // With the tag cleared, a later listener call finds no match and leaves the cached
            // image in place.
            photo.setTag(null);
        }
        // A long press opens the activity's menu with Set as wallpaper and Share.
        getActivity().registerForContextMenu(photo);
        return page;
    }

    public void setCaptionVisible(boolean visible, boolean applyToSystemUi) {
        // The views are null before onCreateView; in that case the arguments set their visibility
        // once the page is built.
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // A detached fragment has no activity, so only the views change.
        if (applyToSystemUi && getActivity() != null) {
            // Without captions the status bar goes too, so the photo is seen whole.
            if (visible) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
