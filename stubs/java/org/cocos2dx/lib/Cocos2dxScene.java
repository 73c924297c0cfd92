// Stand-in for the app's native cocos2d-x weather scene: keeps the code and label it is handed and paints a solid colour and the label.
package org.cocos2dx.lib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Cocos2dxScene {
    /** One colour for each scene code 1 to 21, in getSceneName's order. */
    private static final int[] COLORS = {
            0xFFFFB300, 0xFF1A237E, 0xFF64B5F6, 0xFF283593, 0xFF78909C, 0xFF26A69A, 0xFF00695C,
            0xFF6A1B9A, 0xFF4FC3F7, 0xFF01579B, 0xFF0288D1, 0xFF004D40, 0xFF1565C0, 0xFF0D1B2A,
            0xFFE0F7FA, 0xFF90A4AE, 0xFFBDBDBD, 0xFF424242, 0xFFA1887F, 0xFF8D6E63, 0xFFC62828};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sceneCode = 1;
    private String city;
    private String temperature;
    private boolean labelShown;
    private int fontSize = 1;
    private float offsetY = 0.2f;

    public Cocos2dxScene() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(4, 2, 2, Color.BLACK);
    }

    public void setWeather(int sceneCode, String city, String temperature) {
        this.sceneCode = sceneCode;
        this.city = city;
        this.temperature = temperature;
    }

    /** fontSize 1 to 3 (small to big); offsetY 0.2 to 0.8, the label's height as a fraction from the bottom. */
    public void setLabelStyle(boolean shown, int fontSize, float offsetY) {
        this.labelShown = shown;
        this.fontSize = fontSize;
        this.offsetY = offsetY;
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(COLORS[sceneCode >= 1 && sceneCode <= COLORS.length ? sceneCode - 1 : COLORS.length - 1]);
        if (!labelShown) {
            return;
        }
        float size = canvas.getWidth() * (0.02f + 0.02f * fontSize);
        textPaint.setTextSize(size);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() * (1 - offsetY);
        if (city != null) {
            canvas.drawText(city, x, y, textPaint);
        }
        if (temperature != null) {
            canvas.drawText(temperature, x, y + size * 1.3f, textPaint);
        }
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public String getCity() {
        return city;
    }

    public String getTemperature() {
        return temperature;
    }

    public boolean isLabelShown() {
        return labelShown;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
