/*
 * Shows a drawable looked up by name at runtime and can tint it with SRC_IN. setImageName always
 * clears the tint first, so setImageState applies the name before the colour, and a builder with
 * only a colour keeps the current image.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a drawable by name and can tint it.
 */
public class JZImageView extends ImageView {

    public JZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the untinted drawable of that name.
     */
    public void setImageName(String name) {
        resetImageState();
        // getIdentifier returns 0 when no drawable in this package has that name.
        setImageResource(getResources().getIdentifier(name, "drawable", getContext().getPackageName()));
    }

    public void setImageState(ImageStateBuilder builder) {
        if (builder.name != null) {
            setImageName(builder.name);
        }
        if (builder.color != null) {
            setColorFilter(builder.color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void resetImageState() {
        clearColorFilter();
    }

    public static class ImageStateBuilder {
        private String name;
        /**
         * Boxed so that null means no colour was chosen, which lets setImageState skip the filter.
         */
        private Integer color;

        public ImageStateBuilder name(String name) {
            this.name = name;
            return this;
        }

        public ImageStateBuilder color(int color) {
            this.color = color;
            return this;
        }
    }
}
