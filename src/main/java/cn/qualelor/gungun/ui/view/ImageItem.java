/*
 * Plain holder that ties a view to its size, adapter position and span count, with getters,
 * setters and a copy constructor.
 */
package cn.qualelor.gungun.ui.view;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

public class ImageItem{
    private Point size;
    private int position;
    private int span;
    private View imageView;

    /**
     * Copies references only, so the copy shares the same Point and view object with the source.
     */
    public ImageItem(ImageItem item){
        this.setSize(item.getSize());
        this.setPosition(item.getPosition());
        this.setSpan(item.getSpan());
        this.setImageView(item.getImageView());
    }
    /**
     * Sets CENTER_CROP on the passed image view, which changes that view itself; a null imageView
     * throws NullPointerException here.
     */
    public ImageItem(Point size, int position,int span,ImageView imageView){
        this.setSize(size);
        this.setPosition(position);
        this.setSpan(span);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.setImageView(imageView);
    }
    public void setSize(Point size){
        this.size = size;
    }
    public Point getSize(){
        return this.size;
    }
    public void setPosition(int position){
        this.position = position;
    }
    public void setSpan(int span){
        this.span = span;
    }
    public int getSpan(){
        return this.span;
    }
    public int getPosition(){
        return this.position;
    }
    public void setImageView(View imageView){
        this.imageView = imageView;
    }
    public View getImageView(){
        return this.imageView;
    }
}
