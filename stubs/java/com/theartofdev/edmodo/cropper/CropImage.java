/*
 * Stand-in for the image cropper library, which no registry here serves. It has only the members
 * the app calls: the intent picks an image (ACTION_GET_CONTENT, image/*) and the result hands back
 * the picked image's Uri as it is, with no cropping.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {

        public Intent getIntent(Context context) {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
