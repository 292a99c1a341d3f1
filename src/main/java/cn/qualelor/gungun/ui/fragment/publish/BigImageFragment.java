/*
 * Full-screen pager over a list of image paths that opens at a given position. The paths, start
 * position and optional crop data come in through the arguments bundle and are read in onCreate.
 * The views are bound in createView, but the pager gets its adapter only after the enter animation
 * ends. The page counter is drawn from the position field and the size of the path list.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.ui.adapter.PhotoPagerAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;

import java.util.ArrayList;

public class BigImageFragment extends BaseFragment{
	
	protected String logTag="BigImageFragment";
	
	private ViewPager imagePager;
	
	private TextView pageCountView;
	private ImageView deleteView;
	
	ArrayList<String> paths;
	ArrayList<CropData> cropDataList;
	
	PhotoPagerAdapter adapter;
	
	public static final String PATHS_KEY="paths";
    public static final String POS_KEY="pos";
    public static final String DATA_KEY="data";
    
    
    int position;

	
	public static BigImageFragment newInstance( ArrayList<String> paths, int pos) {
		BigImageFragment fragment = new BigImageFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(PATHS_KEY, paths);
		bundle.putInt(POS_KEY, pos);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Same as the shorter factory but also stores the crop list; without it, onCreate leaves
	 * cropDataList null.
	 */
	public static BigImageFragment newInstance( ArrayList<String> paths, ArrayList<CropData> cropDataList,int pos) {
        BigImageFragment fragment = new BigImageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PATHS_KEY, paths);
        bundle.putSerializable(DATA_KEY, cropDataList);
        bundle.putInt(POS_KEY, pos);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(logTag);
		Bundle bundle=this.getArguments();
		if(bundle!=null){
			paths= bundle.getStringArrayList(PATHS_KEY);
			// A missing position reads as 0, which is the first page.
			position= bundle.getInt(POS_KEY);
			cropDataList=(ArrayList<CropData>) bundle.getSerializable(DATA_KEY);
			
		}
		
	}
	
	@Override
	protected View createView() {
		View v=inflateView(R.layout.fragment_big_image);
		bindViews(v);
		return v;
	}
	
	private void bindViews(View v){
		pageCountView=(TextView) v.findViewById(R.id.tv_page_count);
		updatePageCount();
		deleteView=(ImageView) v.findViewById(R.id.iv_delete);
		deleteView.setOnClickListener(new RemoveItemClickListener(this));
		imagePager=(ViewPager) v.findViewById(R.id.vp_images);
		// Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
		// on every swipe.
		imagePager.setOffscreenPageLimit(2);
		imagePager.addOnPageChangeListener(new PageSelectedListener(this));
	}
	
	

	@Override
	protected void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		
		// The adapter is built here rather than in createView, so the pager stays empty until the
		// enter animation has finished; setCurrentItem then jumps to the requested page.
		adapter= new PhotoPagerAdapter(getContext() , paths);
		adapter.setOnPhotoTapListener(new CropBackPressListener(this));
		imagePager.setAdapter(adapter);
		imagePager.setCurrentItem(position);
	}

	@Override
	protected void loadData() {
	}
	
	/**更新页码显示*/
	final void updatePageCount(){
		// Position is zero-based, so with 5 paths and position 2 this shows "3/5"; a single image
		// or none shows an empty counter.
		if(paths!=null&&paths.size()>1){
		String text=position+1+"/"+ paths.size();
		pageCountView.setText(text);
		}else{
			pageCountView.setText("");
		}
	}

}
