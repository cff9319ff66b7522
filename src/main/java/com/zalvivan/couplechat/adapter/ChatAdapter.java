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
 * Draws each ChatMessage as an incoming or outgoing bubble. Row views are reused through a
 * ChatViewHolder kept in the view's tag.
 */
public class ChatAdapter extends ArrayAdapter {

    private Context context;

    private SharedPreferences preferences;

    public ChatAdapter(Context context, int resourceId, ArrayList contacts) {
        super(context, resourceId, contacts);
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Holding two parallel chat bubbles -> in , out
     **/
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChatViewHolder holder = null;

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
        ChatMessage contact = (ChatMessage) this.getItem(position);

        // The pattern puts day/month/year on one line and 12-hour time with AM/PM on the next. A
        // message without a date shows the current time, so its stamp changes every time the row
        // is rebound.
        String date = "";
        if (contact.date != null) {
            date = new SimpleDateFormat("dd/MM/yyyy \n hh:mm a").format(
                    contact.date);
        } else {
            date = new SimpleDateFormat("dd/MM/yyyy \n hh:mm a").format(
                    Calendar.getInstance().getTime());
        }
        final ChatViewHolder finalHolder = holder;

        /**
         * Show the correct bubble
         */
        switch (contact.sender) {
            case "1":
                // Both layouts are set on every bind because a recycled view may still show the
                // other side.
                finalHolder.inLayout.setVisibility(View.VISIBLE);
                finalHolder.outLayout.setVisibility(View.GONE);
                /* Card time */
                finalHolder.inTime.setText(date);
                /* Set the text content */
                String message = contact.message;
                finalHolder.inText.setText(message);
                /* Apply the chosen Myanmar font */
                if (preferences.getInt("unizgblah", 0) == 1) {
                    finalHolder.inText.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
                } else if (preferences.getInt("unizgblah", 0) == 2) {
                    finalHolder.inText.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
                }

                /*If sticker show the img otherwise hide it */
                if (contact.isSticker()) {
                    finalHolder.inSticker.setVisibility(View.VISIBLE);
                    finalHolder.inText.setVisibility(View.GONE);
                    finalHolder.inSticker.setImageDrawable(ChatAssets.getStickerDrawable(context,
                            contact.message));
                } else {
                    finalHolder.inSticker.setVisibility(View.GONE);
                    finalHolder.inText.setVisibility(View.VISIBLE);
                }
                /* Click Listener to show or hide time {InText & InSticker*/
                finalHolder.inText.setOnClickListener(new InTextTimeToggleListener(this, finalHolder));
                finalHolder.inSticker.setOnClickListener(new InStickerTimeToggleListener(this, finalHolder));
                break;
            case "2":
                finalHolder.outLayout.setVisibility(View.VISIBLE);
                finalHolder.inLayout.setVisibility(View.GONE);
                /* Card time */
                finalHolder.outTime.setText(date);
                /* Set the text */
                String oMsg = contact.message;
                finalHolder.outText.setText(oMsg);
                /* Apply the chosen Myanmar font */
                if (preferences.getInt("unizgblah", 0) == 1) {
                    finalHolder.outText.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
                } else if (preferences.getInt("unizgblah", 0) == 2) {
                    finalHolder.outText.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
                }
                /*If sticker show the img otherwise hide it */
                if (contact.isSticker()) {
                    finalHolder.outSticker.setVisibility(View.VISIBLE);
                    finalHolder.outText.setVisibility(View.GONE);
                    /*Load the sticker */
                    finalHolder.outSticker.setImageDrawable(ChatAssets.getStickerDrawable(context,
                            contact.message));
                    /*Pending sms check */
                    if (contact.contact.equals("P")) {
                        finalHolder.outSticker.setAlpha(0.5f);
                    } else {
                        finalHolder.outSticker.setAlpha(1.0f);
                    }
                } else {
                    finalHolder.outSticker.setVisibility(View.GONE);
                    finalHolder.outText.setVisibility(View.VISIBLE);
                    /* If pending, use the pending bubble */
                    if (contact.contact.equals("P")) {
                        finalHolder.outText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_out_pending));
                    } else {
                        finalHolder.outText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_out));
                    }
                }
                /* Click Listener to show or hide time {OutText & OutSticker*/
                finalHolder.outText.setOnClickListener(new OutTextTimeToggleListener(this, finalHolder));
                finalHolder.outSticker.setOnClickListener(new OutStickerTimeToggleListener(this, finalHolder));
                break;
            // An unknown sender leaves neither bubble visible.
            default:
                finalHolder.outLayout.setVisibility(View.GONE);
                finalHolder.inLayout.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Only forwards to super and adds no behavior.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
