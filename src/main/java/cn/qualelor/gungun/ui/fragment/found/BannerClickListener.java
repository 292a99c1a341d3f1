/*
 * Opens a page on the found screen when a banner image is tapped. The tapped position indexes the
 * same BannerInfo list whose thumbs BannerFragment gave to the banner. The item's extra_type code
 * picks the target page, and extra_value carries its argument. Pages open through the
 * FoundFragment held by the owning BannerFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.BannerInfo;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;
import cn.qualelor.gungun.ui.view.FlyBanner;

import java.util.List;

class BannerClickListener implements FlyBanner.OnItemClickListener {
	
	final BannerFragment owner;
	final List<BannerInfo> list;
	
	BannerClickListener(BannerFragment owner, List<BannerInfo> list) {
		this.owner = owner;
		this.list = list;
    }

	@Override
	public void onItemClick(int position) {
		// An empty extra_type becomes "", so the switch falls to default and the tap does nothing.
		String type = "";
		if (StringUtils.isEmpty(list.get(position).getExtra_type())) {
            type = "";
        } else {
            type = list.get(position).getExtra_type();
        }
		String value = list.get(position).extra_value;
		switch (type) {
			case "2": {
				// Integer.decode turns the string id into the page argument, so "15" gives 15; a
				// non-numeric value throws NumberFormatException.
				owner.owner.openPage(KoroListFragment.newInstanceForWork(Integer.decode(value)));
				break;
			}

			case "3": {
				// Code "3" also decodes the work total id and the item's own type to int, and
				// passes the item's thumb.
				String work_total_id = list.get(position).extra_work_total_id;
				String type1 = list.get(position).getType();

				owner.owner.openPage(KoroPagesFragment.newInstance(Integer.decode(work_total_id),
						Integer.decode(value), Integer.decode(type1), list.get(position).getThumb()));
				break;
			}

			case "4": {
				owner.owner.openPage(OtherHomePageFragment.newInstance(value));
				break;
			}

			case "5": {
				owner.owner.openPage(LabelOneLookFragment.newInstance(value));
				break;
			}

			case "1": {
				owner.owner.openPage(ProtocolFragment.newInstance(value));
				break;
			}

			default:
				break;
		}
	}
}
