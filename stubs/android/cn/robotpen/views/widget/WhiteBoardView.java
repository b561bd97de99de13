/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): the
 * whiteboard. It draws the pen's points (mapped from the pen's writing area) or, when touch
 * writing is on, the finger's strokes, in the pen colour and weight its screen gives through
 * WhiteBoardInterface, and saves the drawing as a PNG in the snapshot folder.
 */
package cn.robotpen.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.robotpen.model.DaoSession;
import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.symbol.DeviceType;

public class WhiteBoardView extends View {
    /** What the board asks of the screen that holds it (the screen implements it). */
    public interface WhiteBoardInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent boardEvent, Object data);

        boolean onMessage(String message, Object data);

        void onPageInfoUpdated(String info);
    }

    public enum BoardEvent {
        BOARD_AREA_COMPLETE
    }

    /** The writing area the board is set up for. */
    public static class FrameSizeObject {
        private DeviceType deviceType;

        public DeviceType getDeviceType() {
            return deviceType;
        }
    }

    private final WhiteBoardInterface board;
    private final FrameSizeObject frame = new FrameSizeObject();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchWrite;
    private String snapshotDir;
    private int bgColor = Color.WHITE;
    private Bitmap drawing;
    private Canvas canvas;
    private float lastX = -1, lastY;

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        board = (WhiteBoardInterface) context;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIsTouchWrite(boolean touchWrite) {
        this.touchWrite = touchWrite;
    }

    /** The stand-in keeps its strokes in memory: no notes are stored, loaded or serialised. */
    public void setDaoSession(DaoSession daoSession) {
    }

    public void setLoadIgnorePhoto(boolean loadIgnorePhoto) {
    }

    public void setDataSaveDir(String dir) {
    }

    public void setSaveSnapshotDir(String dir) {
        snapshotDir = dir;
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public FrameSizeObject getFrameSizeObject() {
        return frame;
    }

    /** Takes the screen's pen type, then reports the area ready. */
    public void initDrawArea() {
        frame.deviceType = board.getDeviceType();
        board.onEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
    }

    /** Starts a new block of strokes: the next point starts a new line. */
    public void beginBlock() {
        lastX = -1;
    }

    /** A point from the pen, in the pen's units of the given type's writing area. */
    public void drawDevicePoint(DeviceType type, int x, int y, int pressure, byte state) {
        Bitmap area = area();
        if (state == DevicePoint.STATE_WRITING) {
            stroke((float) x * area.getWidth() / type.width, (float) y * area.getHeight() / type.height, pressure);
        } else {
            lastX = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchWrite) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = -1;
        }
        stroke(event.getX(), event.getY(), 512);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastX = -1;
        }
        return true;
    }

    private Bitmap area() {
        if (drawing == null) {
            drawing = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 480, getHeight() > 0 ? getHeight() : 640, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(drawing);
        }
        return drawing;
    }

    private void stroke(float x, float y, int pressure) {
        area();
        float weight = board.getPenWeight() * (board.getIsPressure() ? 0.5f + pressure / 1023f : 1f);
        paint.setStrokeWidth(weight);
        paint.setColor(board.getIsRubber() != 0 ? bgColor : board.getPenColor());
        if (lastX >= 0) {
            canvas.drawLine(lastX, lastY, x, y, paint);
        } else {
            canvas.drawPoint(x, y, paint);
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawColor(bgColor);
        if (drawing != null) {
            c.drawBitmap(drawing, 0, 0, null);
        }
    }

    /** Writes the drawing on the background as a PNG in the snapshot folder; its path, or "" when nothing is drawn. */
    public String saveSnapshot() {
        if (drawing == null) {
            return "";
        }
        Bitmap out = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawColor(bgColor);
        c.drawBitmap(drawing, 0, 0, null);
        File dir = new File(snapshotDir);
        dir.mkdirs();
        File file = new File(dir, board.getNewNoteName() + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            return "";
        }
        return file.getPath();
    }

    public void cleanScreen() {
        drawing = null;
        lastX = -1;
        invalidate();
    }

    public void dispose() {
        cleanScreen();
    }
}
