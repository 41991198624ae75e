/*
 * Callback for opening the detail view of the photo at the given index.
 */
package com.mivorio.dev866057.app1008069;

public interface PhotoClickListener {
    void openPhotoDetail(int index);
}
