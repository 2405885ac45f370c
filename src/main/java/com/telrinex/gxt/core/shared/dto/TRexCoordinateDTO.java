package com.telrinex.gxt.core.shared.dto;

import java.io.Serializable;

/**
 * Corner points of a box as x0, x1, y0 and y1. The class implements Serializable so that it can be
 * sent with the DTOs that hold it.
 */
public class TRexCoordinateDTO implements Serializable {
	
	private int x0;
	private int x1;
	private int y0;
	private int y1;
	
	public TRexCoordinateDTO() {
		
	}
    /**
     * The order is x0, x1, y0, y1, not x0, y0, x1, y1. For example, new TRexCoordinateDTO(10, 50,
     * 20, 80) gives x1=50 and y0=20.
     */
    public TRexCoordinateDTO(int x0, int x1, int y0, int y1) {
        this.x0 = x0;
        this.x1 = x1;
        this.y0 = y0;
        this.y1 = y1;
    }

    public int getX0() {
        return x0;
    }

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getY0() {
        return y0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    @Override
    public String toString() {
        return "TRexCoordinateDTO{" +
                "x0=" + x0 +
                ", x1=" + x1 +
                ", y0=" + y0 +
                ", y1=" + y1 +
                '}';
    }
}
