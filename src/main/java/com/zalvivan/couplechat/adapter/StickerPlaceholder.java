/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalvivan.couplechat.adapter;

class StickerPlaceholder {
}
