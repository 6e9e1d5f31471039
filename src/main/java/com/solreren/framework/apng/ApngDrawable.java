/*
 * decode reads the PNG chunk by chunk and collects each fcTL frame with its image data. It then
 * composes the frames in order onto one canvas and keeps a full-size copy of each, and the
 * drawable only plays those copies. start shows frame 0 and schedules run, which moves the index
 * on after each frame's delay and counts plays until numPlays is reached. Scheduling goes through
 * the drawable's callback, so playback needs a view attached.
 */
package com.solreren.framework.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.solreren.framework.apng.assist.ApngListener;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The frames of an animated PNG, each already composed onto the full canvas, played in turn
 * with their delays. A plain PNG is one frame.
 */
public class ApngDrawable extends Drawable implements Animatable, Runnable {

    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final int DISPOSE_BACKGROUND = 1;
    private static final int DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;
    private static final int DEFAULT_DELAY = 100;

    /**
     * Holds one full-canvas bitmap per frame, and delays holds each frame's display time in ms,
     * index for index.
     */
    private final Bitmap[] frames;
    private final int[] delays;
    /** plays before it stops; 0: forever */
    private final int numPlays;
    private final boolean showLastFrameOnStop;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ApngListener listener;
    /**
     * index is the frame that draw shows; plays counts the full passes made since start.
     */
    private int index;
    private int plays;
    private boolean running;

    private ApngDrawable(Bitmap[] frames, int[] delays, int numPlays, boolean showLastFrameOnStop) {
        this.frames = frames;
        this.delays = delays;
        this.numPlays = numPlays;
        this.showLastFrameOnStop = showLastFrameOnStop;
    }

    public void setListener(ApngListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        index = 0;
        plays = 0;
        invalidateSelf();
        if (listener != null) listener.onAnimationStart(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + delays[0]);
    }

    @Override
    public void stop() {
        // unscheduleSelf removes the pending run, and running set to false makes any run already
        // in flight return at once. The current frame stays shown.
        unscheduleSelf(this);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Shows the next frame; after the last one, the next play or the end. */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        index++;
        if (index == frames.length) {
            plays++;
            // Example with 3 frames and numPlays 2: run moves index 1, 2, 3; at 3 plays becomes 1
            // and index goes back to 0; the next pass reaches 3 with plays 2 and stops. A plain
            // PNG (one frame, numPlays 1) ends on its first run.
            if (numPlays > 0 && plays >= numPlays) {
                running = false;
                // When play ends, the drawable shows the last frame or goes back to the first, as
                // showLastFrameOnStop asks.
                index = showLastFrameOnStop ? frames.length - 1 : 0;
                invalidateSelf();
                if (listener != null) listener.onAnimationEnd(this);
                return;
            }
            index = 0;
            if (listener != null) listener.onAnimationRepeat(this);
        }
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + delays[index]);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frames[index], null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames[0].getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames[0].getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** One fcTL chunk and the image data that follows it. */
    private static class Frame {
        /**
         * These fields come from fcTL, and data collects the compressed image bytes of the IDAT or
         * fdAT chunks that follow it.
         */
        int width, height, x, y, delay, dispose, blend;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /**
     * Reads a PNG. playsWanted 0 or less keeps the count the picture gives (acTL num_plays).
     * Each frame is decoded as a PNG of its own (the header with the frame's size, the palette
     * chunks and the frame's data), then drawn onto the canvas as its blend and dispose ops say.
     */
    static ApngDrawable decode(InputStream input, int playsWanted, boolean showLastFrameOnStop) throws IOException {
        DataInputStream in = new DataInputStream(input);
        byte[] signature = new byte[8];
        in.readFully(signature);
        for (int i = 0; i < 8; i++) {
            if (signature[i] != SIGNATURE[i]) throw new IOException("not a PNG");
        }
        // Every chunk read is written here again, so a picture without animation can be decoded as
        // one whole PNG.
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        whole.write(signature);
        byte[] header = null;
        List<byte[]> palette = new ArrayList<>();
        List<Frame> list = new ArrayList<>();
        Frame frame = null;
        int filePlays = 0;
        boolean animated = false;
        while (true) {
            int length = in.readInt();
            byte[] typeBytes = new byte[4];
            in.readFully(typeBytes);
            byte[] data = new byte[length];
            in.readFully(data);
            // The stored CRC is skipped without a check, and chunk() computes a fresh CRC for
            // every chunk it copies.
            in.readInt(); // the chunk's CRC
            String type = new String(typeBytes, "US-ASCII");
            whole.write(chunk(type, data));
            ByteBuffer b = ByteBuffer.wrap(data);
            if (type.equals("IHDR")) {
                header = data;
            } else if (type.equals("PLTE") || type.equals("tRNS")) {
                // Palette chunks are kept whole so they can be copied into each frame's own PNG.
                palette.add(chunk(type, data));
            } else if (type.equals("acTL")) {
                animated = true;
                // The first int is num_frames; it is not needed, because frames are counted as
                // their fcTL chunks arrive.
                b.getInt();
                filePlays = b.getInt();
            } else if (type.equals("fcTL")) {
                frame = new Frame();
                b.getInt();
                frame.width = b.getInt();
                frame.height = b.getInt();
                frame.x = b.getInt();
                frame.y = b.getInt();
                int num = b.getShort() & 0xffff;
                int den = b.getShort() & 0xffff;
                // The delay is num/den seconds, given in ms, and a zero denominator counts as 100.
                // For example, 1/10 gives 100 ms, and 5 with den 0 gives 50 ms.
                frame.delay = num * 1000 / (den == 0 ? 100 : den);
                frame.dispose = b.get();
                frame.blend = b.get();
                list.add(frame);
            } else if (type.equals("IDAT") && frame != null) {
                frame.data.write(data);
            } else if (type.equals("fdAT") && frame != null) {
                // fdAT starts with a 4-byte sequence number, which is left out so that the rest is
                // plain image data.
                frame.data.write(data, 4, data.length - 4);
            } else if (type.equals("IEND")) {
                break;
            }
        }
        if (header == null) throw new IOException("no IHDR");
        // IHDR starts with the width and then the height, each a 4-byte int.
        int width = ByteBuffer.wrap(header).getInt(0);
        int height = ByteBuffer.wrap(header).getInt(4);
        // Without acTL, or without any fcTL, the copied chunks are decoded as one still picture
        // that plays once.
        if (!animated || list.isEmpty()) {
            byte[] png = whole.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (bitmap == null) throw new IOException("can't decode");
            return new ApngDrawable(new Bitmap[]{bitmap}, new int[]{DEFAULT_DELAY}, 1, showLastFrameOnStop);
        }

        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Bitmap[] frames = new Bitmap[list.size()];
        int[] delays = new int[list.size()];
        for (int i = 0; i < frames.length; i++) {
            Frame f = list.get(i);
            Bitmap image = decodeFrame(header, palette, f);
            // A dispose-to-previous frame needs the canvas as it was before the frame is drawn, so
            // that state is saved here to be put back afterwards.
            Bitmap previous = f.dispose == DISPOSE_PREVIOUS ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
            if (f.blend == BLEND_SOURCE) {
                // Source blending first clears the frame's rectangle, so the frame's transparent
                // pixels replace what lay below instead of drawing over it.
                canvas.drawRect(f.x, f.y, f.x + f.width, f.y + f.height, clear);
            }
            canvas.drawBitmap(image, f.x, f.y, null);
            // Stores an immutable copy of the whole canvas, so later drawing on the canvas does
            // not change this frame.
            frames[i] = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            delays[i] = Math.max(f.delay, 10);
            // A first frame with dispose-previous has nothing before it, so it is cleared as
            // dispose-background would clear it.
            if (f.dispose == DISPOSE_BACKGROUND || (previous != null && i == 0)) {
                canvas.drawRect(f.x, f.y, f.x + f.width, f.y + f.height, clear);
            } else if (previous != null) {
                // Clears the whole canvas, then puts back the snapshot taken before this frame was
                // drawn.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(previous, 0, 0, null);
            }
        }
        // A positive playsWanted overrides the file's count. For example, playsWanted 0 with
        // num_plays 0 plays forever.
        int plays = playsWanted > 0 ? playsWanted : filePlays;
        return new ApngDrawable(frames, delays, plays, showLastFrameOnStop);
    }

    /** The frame as a PNG of its own size. */
    private static Bitmap decodeFrame(byte[] header, List<byte[]> palette, Frame f) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(SIGNATURE);
        // The shared header is cloned, so each frame's width and height change only its own copy.
        byte[] ihdr = header.clone();
        ByteBuffer.wrap(ihdr).putInt(0, f.width).putInt(4, f.height);
        png.write(chunk("IHDR", ihdr));
        for (byte[] c : palette) png.write(c);
        png.write(chunk("IDAT", f.data.toByteArray()));
        png.write(chunk("IEND", new byte[0]));
        byte[] bytes = png.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new IOException("can't decode a frame");
        return bitmap;
    }

    private static byte[] chunk(String type, byte[] data) {
        byte[] typeBytes = type.getBytes();
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        // A chunk is its length, type, data and then a CRC-32 over the type and data, all written
        // big-endian as ByteBuffer does by default.
        return ByteBuffer.allocate(12 + data.length).putInt(data.length).put(typeBytes).put(data)
                .putInt((int) crc.getValue()).array();
    }
}
