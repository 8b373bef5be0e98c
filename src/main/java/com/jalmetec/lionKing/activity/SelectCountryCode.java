/*
 * Country picker that lists each entry of CountryInfo.countries with the flag at the same index in
 * CountryInfo.countryFlags. Tapping a row returns its position under KEYCOUNTRY with RESULT_OK and
 * closes the screen; the back icon closes it without setting a result. Butter Knife fills ivBack
 * and lvCountry in onCreate, before initData uses them.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.CountryInfo;

public class SelectCountryCode extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The extra holds the row position as an int, not a country name, so it is an index into the
     * CountryInfo arrays.
     */
    public static final String KEYCOUNTRY = "country_id";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lv_country)
    ListView lvCountry;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //返回
        ivBack.setOnClickListener(this);
        adapter = new MyAdapter();
        lvCountry.setAdapter(adapter);
        lvCountry.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = CountryInfo.countries[position];
        Intent intent = new Intent();
        intent.putExtra(KEYCOUNTRY, position);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes from countries while getView also indexes countryFlags, so
            // countryFlags needs at least as many entries.
            return CountryInfo.countries.length;
        }

        @Override
        public Object getItem(int position) {
            return CountryInfo.countryFlags[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row view is reused, and only its text and flag are reset.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_country, null);
            } else {
                view = convertView;
            }
            TextView tvCountry = (TextView) view.findViewById(R.id.tv_country);
            ImageView ivCountryFlag = (ImageView) view.findViewById(R.id.iv_country_flag);
            tvCountry.setText(CountryInfo.countries[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            return view;
        }
    }
}
