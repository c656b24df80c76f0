package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.half_pie_chart;

import android.app.Application;
import android.graphics.Path;
import android.graphics.Region;

import java.io.Serializable;

/**
 * Datatype defining an individual pie chart slice and methods to set and get its value and color
 */
public class Slice extends Application implements Serializable {
    /**
     * Create instance variable for slice value and color
     */
    private Float value;
    private int color;

    public void setValue(float val) {
        this.value = val;
    }

    private final Path path = new Path();

    /**
     * SemiCircle resets and rebuilds this path on every draw.
     */
    public Path getPath() {
        return path;
    }

    private final Region region = new Region();

    public Region getRegion() {
        return region;
    }

    /**
     * get value of the slice
     */
    public float getValue() {
        // value stays null until setValue is called. Unboxing it here throws NullPointerException
        // before that.
        return this.value;
    }

    /**
     * get color of the slice
     */
    public int getColor() {
        return this.color;
    }

    /**
     * Set the color of the slice
     */
    public void setColor(int color) {
        this.color = color;
    }
}
