/*
 * Holds the image view of one sticker grid row so StickerAdapter can reuse it.
 */
package com.zalvivan.couplechat.adapter;

import android.widget.ImageView;

class StickerViewHolder {
    final StickerAdapter adapter;

    StickerViewHolder(StickerAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;
}
