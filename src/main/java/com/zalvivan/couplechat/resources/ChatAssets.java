/*
 * Static tables shared by the chat, the background picker and the sticker panel. A background is
 * chosen by an index stored in preferences. A sticker travels inside the message text and is
 * resolved back to a drawable here.
 */
package com.zalvivan.couplechat.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ChatMessage;

/**
 * The SMS store, the chat backgrounds and the two sticker sets.
 */
public class ChatAssets {

    /**
     * Content URI of the whole SMS store, across all threads.
     */
    public static final Uri smsUri = Uri.parse("content://sms");

    /**
     * Paired by index with backgroundNames; "smstheme" is that index.
     */
    public static final int[] backgroundIds = {R.drawable.bg_plain, R.drawable.bg_sky,
            R.drawable.bg_rose, R.drawable.bg_mint};
    public static final String[] backgroundNames = {"Plain", "Sky", "Rose", "Mint"};

    /**
     * Stickers 1 to 15.
     */
    public static final Integer[] previewStickerIds1 = {R.drawable.sticker1, R.drawable.sticker2,
            R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6,
            R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10,
            R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14,
            R.drawable.sticker15};
    /**
     * Stickers 16 to 30.
     */
    public static final Integer[] previewStickerIds2 = {R.drawable.sticker16, R.drawable.sticker17,
            R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21,
            R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25,
            R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29,
            R.drawable.sticker30};

    /**
     * The sticker whose number follows the sticker prefix of the message.
     */
    public static Drawable getStickerDrawable(Context context, String message) {
        int number = Integer.parseInt(message.substring(ChatMessage.STICKER_PREFIX.length()));
        // Sticker numbers run from 1 to 30 across both sets. A body ending in 16 gives 16 > 15, so
        // the lookup is previewStickerIds2[16 - 15 - 1], the first of set 2. A body ending in 3
        // gives previewStickerIds1[2]. A number outside 1 to 30 throws
        // ArrayIndexOutOfBoundsException, and a non-numeric tail throws NumberFormatException.
        Integer id = number > previewStickerIds1.length
                ? previewStickerIds2[number - previewStickerIds1.length - 1]
                : previewStickerIds1[number - 1];
        return context.getResources().getDrawable(id);
    }
}
