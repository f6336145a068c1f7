/*
 * Two-pane place picker built from the bundled region table. onCreate flattens every province's
 * cities into one list for the left ListView. A tap there fills the districts list for the right
 * ListView, and a tap on a district returns the city and district through choose. Both panes use
 * the inner NameAdapter, which reads the activity's cities and districts fields directly, so each
 * pane is refreshed by changing those lists and calling notifyDataSetChanged. ProvinceActivity
 * reuses the static choose and loadProvinces.
 */
package com.oblanor.learndriving.util.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.oblanor.learndriving.entity.CityEntity;
import com.oblanor.learndriving.entity.CitysEntity;
import com.oblanor.learndriving.entity.DistrictEntity;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.view.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 学车地点选择：左边是城市列表，点城市后右边列出它的区县，点区县即返回
 * (resultCode 102，extras "placeName" 如 "北京市海淀区"，"placeID" 区县编号)。
 * 城市数据是应用自带的地区表 res/raw/learn_cities.json（省 → 市 → 区县）。
 */
public class MultiCityActivity extends BaseActivity {

	private ListView mainList;
	private ListView subList;
	private TextView tvPrompt;
	private List<CitysEntity> cities = new ArrayList<CitysEntity>();
	private List<DistrictEntity> districts = new ArrayList<DistrictEntity>();
	/**
	 * Index into cities of the city whose districts are shown, and -1 until the first tap, which
	 * also leaves every left row unhighlighted. The district click handler relies on it being set,
	 * and that holds because districts stays empty until a city is tapped.
	 */
	private int selected = -1;
	private NameAdapter mainAdapter;
	private NameAdapter subAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_city);
		tv_title = TitleBar.show(this, "选择学车地点");
		tvPrompt = (TextView) findViewById(R.id.tv_city_prompt);
		mainList = (ListView) findViewById(R.id.list_city);
		subList = (ListView) findViewById(R.id.list_district);

		// Province boundaries are dropped here: the left pane lists cities only, in table order,
		// and no province name reaches the returned placeName.
		for (CityEntity province : loadProvinces(this)) {
			cities.addAll(province.getCitysEntity());
		}
		mainAdapter = new NameAdapter(R.layout.multi_main_list_item, true);
		subAdapter = new NameAdapter(R.layout.multi_sub_list_item, false);
		mainList.setAdapter(mainAdapter);
		subList.setAdapter(subAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				districts.clear();
				// A city with a null district list shows an empty right pane, so no district can
				// be chosen for it.
				if (cities.get(position).getDistrictEntities() != null) {
					districts.addAll(cities.get(position).getDistrictEntities());
				}
				tvPrompt.setText("请选择" + cities.get(position).getName() + "的区县");
				mainAdapter.notifyDataSetChanged();
				subAdapter.notifyDataSetChanged();
			}
		});
		subList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// placeName is the city name followed directly by the district name, with no
				// separator.
				choose(MultiCityActivity.this, cities.get(selected).getName() + districts.get(position).getName(),
						districts.get(position).getID());
			}
		});
	}

	/** 返回选中的地点：resultCode 102，extras "placeName"、"placeID"。 */
	static void choose(Activity activity, String placeName, String placeID) {
		Intent data = new Intent();
		data.putExtra("placeName", placeName);
		data.putExtra("placeID", placeID);
		activity.setResult(102, data);
		activity.finish();
	}

	/** 应用自带的地区表（省 → 市 → 区县）。 */
	static List<CityEntity> loadProvinces(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.learn_cities);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, and the > 0 test stops the loop on that.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// The bytes are decoded as UTF-8 only after the whole file is buffered, so multi-byte
			// characters split across two 4096-byte reads still decode correctly.
			return AnalyzeJson.getCities(new JSONArray(out.toString("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<CityEntity>();
		}
	}

	class NameAdapter extends BaseAdapter {
		private int layout;
		private boolean main;

		NameAdapter(int layout, boolean main) {
			this.layout = layout;
			this.main = main;
		}

		@Override
		public int getCount() {
			// main picks the backing field: true reads cities for the left pane, false reads
			// districts for the right pane.
			return main ? cities.size() : districts.size();
		}

		@Override
		public Object getItem(int position) {
			return main ? cities.get(position) : districts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MultiCityActivity.this).inflate(layout, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
			name.setText(main ? cities.get(position).getName() : districts.get(position).getName());
			// Recycled row views keep their old background, so every row sets it: white for the
			// selected city, transparent otherwise. District rows are always transparent.
			convertView.setBackgroundColor(main && position == selected ? Color.WHITE : Color.TRANSPARENT);
			return convertView;
		}
	}
}
