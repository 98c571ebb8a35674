/*
 * Loads a drawable resource into an ImageView with Glide, tied to the application context.
 */
package com.valtaren.pritevex.ui.image

import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader {
    companion object {

        @JvmStatic
        fun loadImage(view: ImageView, imageId: Int) {
            Glide.with(view.context.applicationContext).load(imageId).into(view)
        }

    }


}
