/*
 * Lists courseware names from CoursewareInfo entries, and each time a row is bound it posts that
 * row's coursewareId to a remote service to fetch a picture. The JSON reply is parsed with
 * fastjson. When it reports success with a courseweaveInfo object, Glide loads the first
 * comma-separated pictureUrl into the row icon, or the pdf drawable is set. Rows whose entry is
 * selected get the a2 background and all others a transparent one.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeacherPageKejianDetailBean;
import com.jalmetec.lionKing.utils.L;

import java.util.ArrayList;
import java.util.List;

public class TeacherPageKejianDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, which is stored itself rather than
     * copied.
     */
    private List<TeacherPageKejianDetailBean.CoursewareInfo> list = new ArrayList<>();

    public TeacherPageKejianDetailAdapter(Context context, List<TeacherPageKejianDetailBean.CoursewareInfo> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = inflater.inflate(R.layout.item_orderclass_bt_courselabel, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_courseLabel.setText(list.get(position).getCoursewareName());

        // Final copy for the anonymous callback. The reply writes into this holder, which by then
        // belongs to whatever row the recycled view shows.
        final ViewHolder holder = mHolder;
        // A request goes out on every bind, including each re-bind of the same position as the
        // list scrolls.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("coursewareId", list.get(position).getCoursewareId());
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://eclass.service.example/lionking/app/cms/appoint/getCourseweaveById", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e(responseInfo.result);
                        JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
                        // The icon is touched only when success is true and courseweaveInfo is
                        // present; otherwise it keeps its current image.
                        if (jsonObject.getBoolean("success")) {
                            jsonObject = jsonObject.getJSONObject("courseweaveInfo");
                            if (jsonObject != null) {
                                // With a pictureUrl of "a.png,b.png" only "a.png" is loaded, and
                                // the pdf drawable shows as a placeholder until it arrives.
                                if (jsonObject.getString("pictureUrl") != null && !(jsonObject.getString("pictureUrl")).isEmpty()) {
                                    Glide.with(context).load(jsonObject.getString("pictureUrl").split(",")[0]).asBitmap().centerCrop().placeholder(R.drawable.pdf).
                                            into(holder.img_courseware_sign);
                                }else {
                                    holder.img_courseware_sign.setImageResource(R.drawable.pdf);
                                }
                            }
                        }
                    }

                    // Failures are only logged, so the icon keeps whatever image the view showed
                    // before.
                    @Override
                    public void onFailure(HttpException e, String message) {
                        L.e(message);

                    }
                });
        // Both branches set a background, so a recycled row never keeps the highlight from an
        // earlier position.
        if (list.get(position).isSelected()) {
            convertView.setBackgroundResource(R.drawable.a2);

        } else {
            convertView.setBackgroundResource(R.color.transparent);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_courseLabel;
        private ImageView img_courseware_sign;

        public ViewHolder(View view) {
            tv_courseLabel = (TextView) view.findViewById(R.id.tv_courseLabel);
            img_courseware_sign = (ImageView) view.findViewById(R.id.img_courseware_sign);
        }
    }
}
