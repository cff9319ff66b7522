/*
 * Renders each ChatMessage as an incoming or an outgoing bubble, reusing inflated rows through a
 * ChatViewHolder kept in the view tag. getView picks the bubble from the message's sender string.
 * It fills in the time label and the text or sticker, and applies the font chosen by the
 * "unizgblah" preference. Each bound row gets click listeners that toggle the visibility of its
 * time label.
 */
package com.zalvivan.couplechat.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvivan.couplechat.R;
import com.zalvivan.couplechat.model.ChatMessage;
import com.zalvivan.couplechat.resources.ChatAssets;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A raw ArrayAdapter: getView casts every item to ChatMessage, so the list passed in must hold
 * only ChatMessage objects.
 */
public class ChatAdapter extends ArrayAdapter {

    private Context context;

    /**
     * Read on every getView call, so a font preference change applies to rows bound after it.
     */
    private SharedPreferences preferences;

    public ChatAdapter(Context context, int resourceId, ArrayList messages) {
        super(context, resourceId, messages);
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Holding two parallel chat bubbles -> in , out
     **/
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChatViewHolder holder = null;

        // With no recycled row, chat_bubble is inflated once and its eight child views are cached
        // in the holder, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ChatViewHolder(this);

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.chat_bubble, null);

            /* Bubbles view holder */
            holder.inText = convertView.findViewById(R.id.tvin);
            holder.outText = convertView.findViewById(R.id.tvout);
            holder.inLayout = convertView.findViewById(R.id.llin);
            holder.outLayout = convertView.findViewById(R.id.llout);
            holder.inSticker = convertView.findViewById(R.id.ivStickerIn);
            holder.outSticker = convertView.findViewById(R.id.ivStickerOut);
            holder.inTime = convertView.findViewById(R.id.timein);
            holder.outTime = convertView.findViewById(R.id.timeout);

            /*Save holder into view*/
            convertView.setTag(holder);

        } else {
            /*Reuse the view holder*/
            holder = (ChatViewHolder) convertView.getTag();
        }

        // Presenting background bubbles
        ChatMessage chatMessage = (ChatMessage) this.getItem(position);

        // A null date falls back to the current time. The pattern's newline puts the
        // day/month/year on one line and the 12-hour time with its AM/PM marker on the next.
        String date = "";
        if (chatMessage.date != null) {
            date = new SimpleDateFormat("dd/MM/yyyy \n hh:mm a").format(
                    chatMessage.date);
        } else {
            date = new SimpleDateFormat("dd/MM/yyyy \n hh:mm a").format(
                    Calendar.getInstance().getTime());
        }

        /**
         * Show the correct bubble
         */
        switch (chatMessage.sender) {
            case "1":
                // Sender "1" uses the incoming bubble. Recycled rows keep their old state, so both
                // bubbles' visibility is set on every bind.
                holder.inLayout.setVisibility(View.VISIBLE);
                holder.outLayout.setVisibility(View.GONE);
                /* Card time */
                holder.inTime.setText(date);
                /* Set the text content */
                holder.inText.setText(chatMessage.message);
                /* Apply the chosen Myanmar font */
                if (preferences.getInt("unizgblah", 0) == 1) {
                    // Value 1 selects pyidaungsu.ttf and 2 selects zawgyi.ttf. Any other value,
                    // including the default 0, leaves the current typeface, which on a recycled
                    // row may be one set for an earlier message.
                    holder.inText.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
                } else if (preferences.getInt("unizgblah", 0) == 2) {
                    holder.inText.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
                }

                /*If sticker show the img otherwise hide it */
                if (chatMessage.isSticker()) {
                    // For a sticker, the message text is passed to ChatAssets.getStickerDrawable
                    // to load the image, and the text view is hidden.
                    holder.inSticker.setVisibility(View.VISIBLE);
                    holder.inText.setVisibility(View.GONE);
                    holder.inSticker.setImageDrawable(ChatAssets.getStickerDrawable(context,
                            chatMessage.message));
                } else {
                    holder.inSticker.setVisibility(View.GONE);
                    holder.inText.setVisibility(View.VISIBLE);
                }
                /* Click Listener to show or hide time {InText & InSticker*/
                holder.inText.setOnClickListener(new InTextTimeToggleListener(this, holder));
                // New listeners replace the earlier ones on each bind and capture this holder, so
                // a tap flips this row's time label.
                holder.inSticker.setOnClickListener(new InStickerTimeToggleListener(this, holder));
                break;
            case "2":
                // Sender "2" mirrors the incoming case for outgoing bubbles and also marks pending
                // messages.
                holder.outLayout.setVisibility(View.VISIBLE);
                holder.inLayout.setVisibility(View.GONE);
                /* Card time */
                holder.outTime.setText(date);
                /* Set the text */
                holder.outText.setText(chatMessage.message);
                /* Apply the chosen Myanmar font */
                if (preferences.getInt("unizgblah", 0) == 1) {
                    holder.outText.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
                } else if (preferences.getInt("unizgblah", 0) == 2) {
                    holder.outText.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
                }
                /*If sticker show the img otherwise hide it */
                if (chatMessage.isSticker()) {
                    holder.outSticker.setVisibility(View.VISIBLE);
                    holder.outText.setVisibility(View.GONE);
                    /*Load the sticker */
                    holder.outSticker.setImageDrawable(ChatAssets.getStickerDrawable(context,
                            chatMessage.message));
                    /*Pending sms check */
                    if (chatMessage.status.equals("P")) {
                        // Status "P" draws the sticker at half opacity; any other status restores
                        // full opacity, so a recycled row does not stay faded.
                        holder.outSticker.setAlpha(0.5f);
                    } else {
                        holder.outSticker.setAlpha(1.0f);
                    }
                } else {
                    holder.outSticker.setVisibility(View.GONE);
                    holder.outText.setVisibility(View.VISIBLE);
                    /* If pending, use the pending bubble */
                    if (chatMessage.status.equals("P")) {
                        // Pending text gets the bubble_out_pending background; the else branch
                        // resets bubble_out, so reuse does not carry it over.
                        holder.outText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_out_pending));
                    } else {
                        holder.outText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_out));
                    }
                }
                /* Click Listener to show or hide time {OutText & OutSticker*/
                holder.outText.setOnClickListener(new OutTextTimeToggleListener(this, holder));
                holder.outSticker.setOnClickListener(new OutStickerTimeToggleListener(this, holder));
                break;
            default:
                // Any other sender string hides both bubbles and leaves an empty row.
                holder.outLayout.setVisibility(View.GONE);
                holder.inLayout.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to ArrayAdapter, which makes the list rebind its visible rows.
        super.notifyDataSetChanged();
    }
}
