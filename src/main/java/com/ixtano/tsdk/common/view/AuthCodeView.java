/*
 * Draws a 200 by 80 picture of a random four-character code and keeps that code for getCode(). One
 * shared instance holds the random source and the code, so each createBitmap() call replaces the
 * code any earlier picture showed. getCode() returns "" until the first call.
 */
package com.ixtano.tsdk.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture code of the forgot-password dialog: createBitmap() draws a new random 4-character code
 * and keeps it; getCode() returns the code last drawn.
 */
public class AuthCodeView {

    /**
     * 55 characters, with I, O, i, l, o, 0 and 1 left out, so nextInt(CHARS.length()) picks an
     * index from 0 to 54.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static AuthCodeView mInstance;

    private final Random mRandom = new Random();
    private String mCode = "";

    public static AuthCodeView getInstance() {
        if (mInstance == null) {
            synchronized (AuthCodeView.class) {
                if (mInstance == null) {
                    mInstance = new AuthCodeView();
                }
            }
        }
        return mInstance;
    }

    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#F2F2F2"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < mCode.length(); i++) {
            paint.setColor(randomColor());
            // Each character gets a 50-pixel slot, plus 10, plus a jitter of 0 to 14. For example,
            // character 2 lands between x 110 and 124.
            float x = WIDTH / 4f * i + 10 + mRandom.nextInt(15);
            float y = HEIGHT * 0.7f + mRandom.nextInt(10);
            // save() and restore() keep each rotation (-15 to 14 degrees around the character's
            // own baseline point) from carrying over to the next character and the lines.
            canvas.save();
            canvas.rotate(mRandom.nextInt(30) - 15, x, y);
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, paint);
            canvas.restore();
        }
        // A few noise lines make the code harder to read by machine.
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }

    private int randomColor() {
        // Each channel stays between 0 and 159, so every colour is darker in all channels than the
        // #F2F2F2 background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
