package com.mivorio.dev866057.app1008069;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 ontology) {
        // Prefers ARGB_8888 decoding, trading memory for full colour and alpha.
        ontology.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
