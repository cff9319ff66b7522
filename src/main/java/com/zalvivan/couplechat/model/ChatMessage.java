/*
 * Plain holder for one SMS as the chat lists it; isSticker decides whether a row draws a sticker
 * image instead of text.
 */
package com.zalvivan.couplechat.model;

import java.util.Date;

/**
 * One SMS of the thread. "sender" holds the provider "type" ("1" received, "2" sent) and
 * "status" is "P" while a sent message is still pending.
 */
public class ChatMessage {

    public static final String STICKER_PREFIX = "(sticker\u200b";

    public Date date;
    public String sender;
    public String message;
    public String status = "";

    public boolean isSticker() {
        return message.startsWith(STICKER_PREFIX);
    }
}
