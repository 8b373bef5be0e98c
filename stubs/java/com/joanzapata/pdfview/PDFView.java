/*
 * Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview, by Joan Zapata), which no
 * registry serves as a jar or AAR. Its native PDF renderer is not rebuilt here: the view keeps the
 * file and the options it is loaded with and draws a plain placeholder, the file's name and the
 * page that was asked for. As in the library, fromFile fails for a file that does not exist.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int page = 1;
    private boolean swipeEnabled = true;
    private boolean swipeVertical;
    private boolean minimap;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /** Starts configuring the view to show a PDF file; load() shows it. */
    public Configurator fromFile(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException(file.getAbsolutePath() + " does not exist.");
        }
        return new Configurator(file);
    }

    /** Scroll through the pages vertically instead of horizontally. */
    public void setSwipeVertical(boolean swipeVertical) {
        this.swipeVertical = swipeVertical;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (file == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText(file.getName(), x, y, paint);
        canvas.drawText("- " + page + " -", x, y + paint.getTextSize() * 1.5f, paint);
    }

    /** The options of one load, applied to the view by load(). */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;
        private boolean swipeVertical;
        private boolean showMinimap;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 1. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            this.showMinimap = showMinimap;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        /** Shows the file in the view with these options. */
        public void load() {
            PDFView.this.file = file;
            PDFView.this.page = defaultPage;
            PDFView.this.swipeEnabled = enableSwipe;
            PDFView.this.swipeVertical = swipeVertical;
            PDFView.this.minimap = showMinimap;
            invalidate();
        }
    }
}
