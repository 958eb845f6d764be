/*
 * Binds a list of DriInfo records to driver rows, reusing each inflated row through a ViewHolder
 * stored in its tag. Each bind sets the name, the formatted distance and identity text, the photo
 * read from storage and scaled to 100×130, the rating, and the click listeners. Only a driver in
 * state "1" accepts actions. Tapping the phone asks for confirmation, then starts a
 * PhoneReservationListThread and posts RESERVATION_PHONE to DriListInfoAct's handler. Tapping the
 * row opens DriInfoAct with that DriInfo as an extra. In any other state both taps show a busy
 * toast.
 */
package com.ralrefen.act.adapter;

import static com.ralrefen.constant.HandlerConstant.RESERVATION_PHONE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrefen.act.DriInfoAct;
import com.ralrefen.act.DriListInfoAct;
import com.ralrefen.entity.DriInfo;
import com.ralrefen.thead.PhoneReservationListThread;
import com.ralrefen.util.BMapUtil;
import com.ralrefen.util.RegExpressionsUtil;
import com.galvivia.benny.R;

import java.util.List;

/**
 * 
 *	功能：自定义司机列表适配器
 *
 */
public class DriListAdapter extends BaseAdapter{

	/**
	 * The list is held by reference, so getCount and every bind read its current contents.
	 */
	private List<DriInfo> listDriInfo=null;//司机列表数据
	private LayoutInflater layoutInflater=null;//布局加载器
	private Context context=null;
	
	public DriListAdapter(Context context,List<DriInfo> listDriInfo){
		this.context=context;
		layoutInflater=LayoutInflater.from(context);
		this.listDriInfo=listDriInfo;
	}
	
	class ViewHolder{
		TextView driName;//司机姓名
		TextView driPhn;//司机电话
		TextView driRange;//距离
		TextView driIdentity;//司机等级身份证
		ImageView driPho;//司机头像
		RatingBar driStar;//司机评价分数
		RelativeLayout listBg;	//listview背景
	}
	
	@Override
	public int getCount() {
		return listDriInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DriInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates only when no recycled row is offered, and caches the child lookups in the tag
		// for later reuse.
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.adapter_driverlist,parent,false);
			holder=new ViewHolder();
			holder.driName=(TextView) convertView.findViewById(R.id.adapter_tv_driname);//司机姓名
			holder.driPhn=(TextView) convertView.findViewById(R.id.adapter_tv_driphone);//司机电话
			holder.driRange=(TextView) convertView.findViewById(R.id.adapter_tv_km);//距离
			holder.driIdentity=(TextView) convertView.findViewById(R.id.adapter_tv_identity);//司机等级身份证
			holder.driPho=(ImageView) convertView.findViewById(R.id.adapter_image_dripho);//司机头像
			holder.driStar=(RatingBar) convertView.findViewById(R.id.adapter_rb_star);//司机评价分数
			holder.listBg=(RelativeLayout) convertView.findViewById(R.id.adapter_rl_bg);//listview背景
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Every call rebinds all fields and listeners, because a recycled row still carries the
		// previous position's values.
		initView(holder,position);
		
		return convertView;
	}

	private void initView(ViewHolder holder, final int position) {
		//司机姓名
		holder.driName.setText(listDriInfo.get(position).getDriName());
		//司机距离
		holder.driRange.setText(RegExpressionsUtil.getInstance().getRange(listDriInfo.get(position).getDriRange()));
		//司机等级身份证
		holder.driIdentity.setText(RegExpressionsUtil.getInstance().getDriIDidentity(listDriInfo.get(position).getDriIDidentity()));
		//司机头像
		Bitmap bitmap=BMapUtil.getSDcardBitMap(listDriInfo.get(position).getDriPho());
		// Each bind decodes the stored photo again and scales it to 100 by 130 before display.
		holder.driPho.setImageBitmap(BMapUtil.getChangeBitMap(bitmap, 100, 130));
		//司机评价分数
		if(!listDriInfo.get(position).getDriStar().equals("null")){
			// The star value arrives as a string. The literal "null" takes the else branch and a
			// default rating of 3, while any other text must parse as a float.
			holder.driStar.setRating(Float.parseFloat(listDriInfo.get(position).getDriStar()));			
		}else {
			holder.driStar.setRating(3);
		}
		//拨打电话图片
		holder.driPhn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The state is checked at click time against the list, not captured when the row
				// was bound.
				if(listDriInfo.get(position).getDriState().equals("1")){
					 //正常状态
					new AlertDialog.Builder(context,0).setTitle("确认预约")
					  .setMessage("呼叫司机会生成预约订单，确定呼叫此司机吗？")
					  .setPositiveButton("是", new DialogInterface.OnClickListener(){
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The user ID is read from preferences on each confirmation,
							// defaulting to the empty string.
							SharedPreferences sp=context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
							String userID=sp.getString("UserID", "");
							//电话预约
							new PhoneReservationListThread(userID, listDriInfo.get(position).getDriID(), listDriInfo.get(position).getDriPhone()).start();
							// Posted right after starting the thread without waiting for it, so
							// DriListInfoAct.handler must already be set.
							DriListInfoAct.handler.sendMessage(DriListInfoAct.handler.obtainMessage(RESERVATION_PHONE));
						}
					} ).setNegativeButton("否", null).show();
					  
					
				}else {
					Toast.makeText(context, "司机正忙碌，建议呼叫其他司机或预约代驾！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		//设置显示图片
		if(listDriInfo.get(position).getDriState().equals("1")){
			// The phone icon is chosen on every bind, so recycled rows never keep the previous
			// driver's icon.
			holder.driPhn.setBackgroundResource(R.drawable.img_drikphone);
		}else {
			holder.driPhn.setBackgroundResource(R.drawable.img_drimphone);
		}
		
		//每条记录的背景		
		holder.listBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listDriInfo.get(position).getDriState().equals("1")){
					//跳转至司机信息界面
					Intent intent = new Intent(context, DriInfoAct.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the constructor's
					// context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
					intent.putExtra("DriInfo", listDriInfo.get(position));
					context.startActivity(intent);		
				}else {
					Toast.makeText(context, "司机正忙碌，建议呼叫其他司机或预约代驾！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
