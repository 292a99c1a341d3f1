/*
 * Handles the reply to the reserve-seat request from checkReserveSeat. Success does nothing. A
 * failure first gets the base callback's handling; an ApiException with code 65 then sets seatFull
 * and replaces the scroll view and invite button with the reserve-seat image.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.http.callback.ApiException;
import cn.qualelor.gungun.http.callback.ContextCallback;

import okhttp3.Call;

class ReserveSeatCallback extends ContextCallback {

	final KoroPublishFragment fragment;
	
	ReserveSeatCallback(KoroPublishFragment koroPublishFragment,
			Context context) {
		super(context);
		this.fragment = koroPublishFragment;
	}

	@Override
	public void onSuccess(Object result) {
		
	}
	
	@Override
	public void onFailure(Call call, Exception e) {
		super.onFailure(call, e);
		if ((e instanceof ApiException) && ((ApiException) e).getCode() == 65) {
			fragment.seatFull = true;
			fragment.scrollView.setVisibility(View.GONE);
			fragment.inviteButton.setVisibility(View.GONE);
			fragment.reserveSeatImage.setVisibility(View.VISIBLE);
			fragment.reserveSeatImage.setImageResource(R.mipmap.icon_gunliang_reserve_seat);
		}
	}
}
