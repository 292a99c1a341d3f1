/*
 * Serializable pair of crop strings, one rectangular and one square, plus a local flag; the
 * constructor sets both strings and setters can replace them.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

/**
 *
 * 裁切数据
 * 
 * @ClassName: CropData
 */
public class CropData implements Serializable {
	/**
	 * 矩形裁切
	 */
	private String rect;
	/**
	 * 正方形裁切
	 */
	private String square;
	/**
	 * Starts true; the constructor does not touch it, so it turns false only through setIsLocal.
	 */
	private boolean isLocal = true;

	public CropData(String rect, String square) {
		this.rect = rect;
		this.square = square;
	}

	public String getRect() {
		return rect;
	}

	public void setRect(String rect) {
		this.rect = rect;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	
}
