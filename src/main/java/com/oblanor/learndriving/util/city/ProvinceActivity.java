/*
 * Step-by-step region picker on one ListView. The fields province and city record how far the user
 * has gone. show refills the names list for the current level, and the item click handler either
 * moves down one level or finishes through MultiCityActivity.choose. A tapped city is returned at
 * once when "parm" is "city" or the city has a null district list. Otherwise its districts are
 * listed, and a tapped district returns the city name plus the district name.
 */
package com.oblanor.learndriving.util.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.adapter.ListBaseAdapter;
import com.oblanor.learndriving.entity.CityEntity;
import com.oblanor.learndriving.entity.CitysEntity;
import com.oblanor.learndriving.entity.DistrictEntity;
import com.oblanor.learndriving.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择地区：先省，再市；extra "parm" 为 "city" 时选到市即返回，否则再选区县。
 * 返回 resultCode 102，extras "placeName"、"placeID"。
 */
public class ProvinceActivity extends BaseActivity {

	private ListView listView;
	private TextView tvPrompt;
	private List<CityEntity> provinces = new ArrayList<CityEntity>();
	/**
	 * Null until a province is tapped; together with city, it decides which level show lists and
	 * what a tap means.
	 */
	private CityEntity province;
	private CitysEntity city;
	private List<String> names = new ArrayList<String>();
	private BaseAdapter adapter;
	private String parm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.util_city);
		parm = getIntent().getStringExtra("parm");
		tv_title = TitleBar.show(this, "选择地区");
		tvPrompt = (TextView) findViewById(R.id.tv_city_prompt);
		listView = (ListView) findViewById(R.id.list_city);
		provinces = MultiCityActivity.loadProvinces(this);
		adapter = new ListBaseAdapter<String>(names) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(ProvinceActivity.this).inflate(R.layout.util_region, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_city_name)).setText(names.get(position));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the names list last built by show, which has the same order as
				// the entity list read here.
				if (province == null) {
					province = provinces.get(position);
					show();
				} else if (city == null) {
					city = province.getCitysEntity().get(position);
					// A null district list also returns the city, since show's third level
					// iterates that list.
					if ("city".equals(parm) || city.getDistrictEntities() == null) {
						MultiCityActivity.choose(ProvinceActivity.this, city.getName(), city.getID());
					} else {
						show();
					}
				} else {
					DistrictEntity district = city.getDistrictEntities().get(position);
					// placeName leaves out the province: it is the city name followed by the
					// district name.
					MultiCityActivity.choose(ProvinceActivity.this, city.getName() + district.getName(), district.getID());
				}
			}
		});
		// The first call lists provinces, because province and city are both still null.
		show();
	}

	private void show() {
		names.clear();
		if (province == null) {
			tvPrompt.setText("请选择省份");
			for (CityEntity p : provinces) {
				names.add(p.getName());
			}
		} else if (city == null) {
			tvPrompt.setText(province.getName());
			for (CitysEntity c : province.getCitysEntity()) {
				names.add(c.getName());
			}
		} else {
			tvPrompt.setText(province.getName() + city.getName());
			for (DistrictEntity d : city.getDistrictEntities()) {
				names.add(d.getName());
			}
		}
		// The adapter was built over names, so refilling that list and then notifying is what
		// updates the rows.
		adapter.notifyDataSetChanged();
	}
}
