/*
 * Manages offline map packages through the Baidu offline map engine on one screen with two panes,
 * switched by two buttons. One pane is a province and city list for choosing downloads; the other
 * lists downloaded or in-progress packages with start, pause, update and delete controls. onCreate
 * sets up the engine, builds the province-to-child lists and binds both adapters, and the engine
 * reports progress through onGetOfflineMapState, which redraws both panes. updateInfoList is the
 * download pane's shared state: DownloadAdapter reads it and the refresh paths replace it from the
 * engine.
 */
package com.daldemex.cws.offlinemap;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.daldemex.cws.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the pane-switch click handler, the engine's status listener, and the
 * DownloadActionListener that DownloadAdapter and the city list listeners call into.
 */
public class MapOfflineActivity extends Activity implements View.OnClickListener,
        MKOfflineMapListener,DownloadActionListener {
    /**
     * 获取离线地图管理类
     */
    private MKOfflineMap       offlineMap                   = null;

    /**
     * Pane switches; onClick tells them apart by view id.
     */
    private Button             cityListButton, downloadCityButton;

    private ListView           downloadListView;

    private DownloadAdapter    downloadAdapter;

    private ExpandableListView cityExpandList;

    private ConnectionChangeReceiver connectionReceiver;

    /**
     * Entries shown in the download pane. DownloadAdapter reads this field on every draw, so each
     * refresh path reassigns it and then notifies the adapter. resumeDownloads can leave it null,
     * which getCount treats as zero rows.
     */
    private ArrayList<MKOLUpdateElement> updateInfoList = null;

    private ArrayList<MKOLUpdateElement> updateCache = null;

    private ArrayList<MKOLSearchRecord> hotCityList = null;

    /**
     * Top-level province and city records from the engine, used as the city list's groups;
     * package-private so the click listeners can read them.
     */
    ArrayList<MKOLSearchRecord> offlineCityList = null;

    /**
     * One entry per offlineCityList group at the same index, holding that record's child list or
     * null when it has none; 50 is only an initial capacity.
     */
    ArrayList<ArrayList<MKOLSearchRecord>> childCityLists = new ArrayList<ArrayList<MKOLSearchRecord>>(50);

    /**
     * Redrawn by the click listeners after they start a download.
     */
    OfflineCityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //先画出基本的View布局
        setContentView(R.layout.offlinemap_activity);
        // The engine must be set up before loadCityData queries it, and loadCityData must fill the
        // lists before initViews hands them to the city adapter.
        offlineMap = new MKOfflineMap();
        // init registers this activity as the MKOfflineMapListener that receives
        // onGetOfflineMapState.
        offlineMap.init(this);
        //创建城市列表
        loadCityData();
        initViews();
        initTitleBar();
        super.onCreate(savedInstanceState);
    }
    
    
    
/*********************************************************************************  
*  定制的broadcastreceiver，用于监听网络状态，当网络状态发生变化的时候，去下载文件 
* 将此receiver注册到上下文中
**********************************************************************************/
    private void registerConnectionReceiver(MKOfflineMap offlineMap) {
            // A new receiver is made on every resume, bound to the same engine, and hears every
            // connectivity change while registered.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectionReceiver = new ConnectionChangeReceiver(offlineMap);
            registerReceiver(connectionReceiver, intentFilter);
    }

    private void unregisterConnectionReceiver(){
            // Pairs with the registration in onResume; calling it with no receiver registered
            // makes unregisterReceiver throw.
            unregisterReceiver(connectionReceiver);
    }
    
    
	@Override
	protected void onDestroy() {
		// Releases the offline map engine made in onCreate, and with it its listener, this screen.
		offlineMap.destroy();
		super.onDestroy();
	}

        @Override
        protected void onResume() {
                super.onResume();
                MobclickAgent.onResume(this); //umeng进入该页面的检测
                // Registering here and unregistering in onPause keeps one receiver active while
                // the screen is in the foreground.
                registerConnectionReceiver(offlineMap);
                //再有wifi监听之后就可以开始下载了
                this.resumeDownloads();
        }

        @Override
        protected void onPause() {
            super.onPause();
            unregisterConnectionReceiver();
            MobclickAgent.onPause(this);
        }

        private void initTitleBar()
        {
            ImageButton right =  (ImageButton) this.findViewById(R.id.title_right);
            ImageButton back =  (ImageButton) this.findViewById(R.id.title_back);
            TextView title = (TextView)findViewById(R.id.title_name);
            title.setText("离线地图");
            back.setOnClickListener(new BackClickListener(this));
            
            right.setVisibility(View.INVISIBLE);
        }

    /**
     * Reads the engine's hot cities, top-level offline cities and current download entries, then
     * builds childCityLists. Each record with children gets an extra first child copying its own
     * id, type and size, so choosing that child downloads the whole province package.
     */
    private void loadCityData() {

        hotCityList = offlineMap.getHotCityList();
        offlineCityList = offlineMap.getOfflineCityList();
        updateInfoList = offlineMap.getAllUpdateInfo();
        // With no download entries the engine gives null here; an empty list lets the download
        // adapter work.
        if (updateInfoList == null) {
            updateInfoList = new ArrayList<MKOLUpdateElement>(10);
        }
        for (MKOLSearchRecord city : this.offlineCityList) {
            // This is the SDK record's own child list, so inserting into it changes city.childCities
            // too.
            ArrayList<MKOLSearchRecord> childList = city.childCities;
            if (childList != null) {
                MKOLSearchRecord provinceRecord = new MKOLSearchRecord();
                //临时添加第一个元素，将所属父节点的id信息、离线地图包大小赋给该节点
                provinceRecord.cityID = city.cityID;
                provinceRecord.cityType = city.cityType;
                provinceRecord.size = city.size;
                provinceRecord.cityName = "全省地图";
                // Index 0 places the whole-province entry first when the group is expanded.
                childList.add(0,provinceRecord);
            }
            // Null child lists are added too, so indexes stay aligned with offlineCityList.
            this.childCityLists.add(childList);
        }
    }

    private void initViews()
    {
        cityListButton = (Button) findViewById(R.id.citylist);
        downloadCityButton = (Button) findViewById(R.id.downloadcitylist);
        cityExpandList =     (ExpandableListView) findViewById(R.id.cityexlist);
        cityListButton.setOnClickListener(this);
        downloadCityButton.setOnClickListener(this);

        // The adapter keeps the same list objects, so later changes to them show after
        // notifyDataSetChanged.
        cityAdapter = new OfflineCityAdapter(this, this.offlineCityList,
                this.childCityLists, this.offlineMap);
        cityExpandList.setAdapter(cityAdapter);
        // Removes the default group arrow; getGroupView draws its own dropdown image.
        cityExpandList.setGroupIndicator(null);
        //点击子节点时开始下载
        cityExpandList.setOnChildClickListener(new CityChildClickListener(this));
        //点击无子节点的分组时开始下载
        cityExpandList.setOnGroupClickListener(new CityGroupClickListener(this));

        downloadListView = (ListView) findViewById(R.id.downloadlist);
        // The activity is both the context for inflating rows and the target of start, pause and
        // remove actions.
        downloadAdapter = new DownloadAdapter(this, this);
        downloadListView.setAdapter(downloadAdapter);
    }

    /**
     * Restarts each entry whose status is above 4, the same rule ConnectionChangeReceiver applies.
     * It returns early when the engine is missing or has no entries, and it does not redraw the
     * download pane.
     */
    private void resumeDownloads() {
            if (offlineMap == null)
                    return;
            updateInfoList = offlineMap.getAllUpdateInfo();
            if (updateInfoList == null)
                    return;
            for (MKOLUpdateElement e : updateInfoList) {
                if (e.status > 4) {
                    offlineMap.start(e.cityID);//继续下载离线地图
                }
            }
    }

    /**
     * Download pane adapter over the activity's updateInfoList. Each row shows name, size and
     * progress, plus an action bar with a state-dependent download button and a delete button
     * whose tags hold the city id. Clicks on both buttons reach onClick, which calls the
     * DownloadActionListener. selectedPosition marks the one row whose action bar stays open
     * across redraws.
     */
    public class DownloadAdapter extends BaseAdapter implements View.OnClickListener{
    	private Context context = null;

    	private LinearLayout layout= null;
    	
    	/**
    	 * onClick picks the action by comparing the download button's text with these labels, so
    	 * the text set by updateButtonState carries the row's state.
    	 */
    	private String labelStart  = "下载";
    	private String labelStop = "停止";
    	private String labelUpdate = "更新";
    	private String labelWaiting = "等待下载";
    	
    	private DownloadActionListener actionListener = null;
    	
    	public DownloadAdapter(Context context,DownloadActionListener listener) {
                super();
                this.context = context;
                this.actionListener = listener;
        }

    	@Override
    	public int getCount() {
    		// A null list counts as empty, so getView is not asked for any rows.
    		return updateInfoList != null ? updateInfoList.size() : 0;
    	}

    	@Override
    	public Object getItem(int position) {
    		return updateInfoList != null ? updateInfoList.get(position): null;
    	}
    	/**
    	 * -1 means no row is open; this does not redraw, so callers notify the adapter themselves
    	 * when needed.
    	 */
    	public void setSelectedPosition(int position)
    	{
    		this.selectedPosition = position;
    	}

    	@Override
    	public long getItemId(int position) {
    		return 0;
    	}

    	private int selectedPosition = -1;

    	/**
    	 * A new row is inflated on every call and convertView is not reused, so each redraw
    	 * rebuilds the row from updateInfoList and selectedPosition alone.
    	 */
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		LayoutInflater inflater = LayoutInflater.from(context);

    		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.city_download_item, null);

    		if (updateInfoList.get(position) != null) {
				LinearLayout mapLayout = (LinearLayout) layout.findViewById(R.id.button_li);
				// The bar starts closed; DownloadItemToggleListener reads this Boolean to decide
				// which way to toggle.
				mapLayout.setTag(false);
				TextView cityNameView = (TextView) layout.findViewById(R.id.city_name);
				cityNameView.setText(updateInfoList.get(position).cityName);
				TextView cityDataSizeView = (TextView) layout.findViewById(R.id.city_size);
				cityDataSizeView.setText(formatSize(updateInfoList.get(position).size));
				TextView cityProgressView = (TextView) layout.findViewById(R.id.city_progress_size);
				cityProgressView.setText(updateInfoList.get(position).ratio + "%");
				ProgressBar cityProgressBar = (ProgressBar) layout.findViewById(R.id.city_progressbar);
				cityProgressBar.setProgress(updateInfoList.get(position).ratio);
				// A finished package, ratio 100, hides both the percentage text and the progress
				// bar.
				if (updateInfoList.get(position).ratio == 100) {
					cityProgressView.setVisibility(View.GONE);
					cityProgressBar.setVisibility(View.GONE);
				}
				Button downloadButton = (Button) layout.findViewById(R.id.button2);
				downloadButton.setOnClickListener(this);
				// The label follows the engine's current status for this city, and the tag carries
				// the city id that onClick passes on.
				this.updateButtonState(updateInfoList.get(position).cityID,downloadButton);
				downloadButton.setTag(updateInfoList.get(position).cityID);

				Button deleteButton = (Button) layout.findViewById(R.id.button_del);
				deleteButton.setOnClickListener(this);
				deleteButton.setTag(updateInfoList.get(position).cityID);
				
				// Reopens the selected row's action bar, since opening one triggers a full redraw.
				if(selectedPosition==position){
					mapLayout.setVisibility(View.VISIBLE);
					mapLayout.setTag(true);
				}
				ImageButton downloadTap = (ImageButton) layout.findViewById(R.id.tap);
				// The row position in the tag tells the toggle listener which row to mark as
				// selected.
				downloadTap.setTag(position);
				downloadTap.setOnClickListener(new DownloadItemToggleListener(this, mapLayout, 
						downloadTap));
        }
    		return layout;
    	}
    	private void touchLayout(int position){
    		if(layout!=null){
    			
    		}
    		
    	}
    	private void resetState(){
    		
    		
    	}
        /**
         * Sizes under 1 MiB become whole kibibytes by integer division, so 512000 gives "500K" and
         * 1000 gives "0K". Larger sizes get one decimal, so 3145728 gives "3.0M". Each call also
         * writes the raw size to the debug log.
         */
        public String formatSize(int size) {
        	Log.d("map size", size+"\n");
                return (size < 1024 * 1024) ? String.format("%dK", size / 1024)
                                : String.format("%.1fM", size / (1024 * 1024.0));
        }
        
        /**
         * 刷新按钮状态
         * @param id
         * @param button
         */
        private void updateButtonState(int id ,Button button){
        	// Sets the download button's label and enabled state from the engine's status for the
        	// city; with no status, or a code outside 1 to 9, the button keeps its inflated state.
        	MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(id);
        	if (updateInfo != null) {
            	switch (updateInfo.status) {
    			case 1://下载中...
    				button.setEnabled(true);
    				button.setText(labelStop);
    				break;
    			case 2://等待
    				// A waiting entry is disabled, and onClick would ignore its label anyway.
    				button.setEnabled(false);
    				button.setText(labelWaiting);
    				break;
    			case 3://暂停
    				button.setEnabled(true);
    				button.setText(labelStart);
    				break;
    			case 4://完成
                    // After completion the button reads update, but it is only clickable when the
                    // engine's update flag is set.
                    if (updateInfo.update) {
                            button.setEnabled(true);
                    } else{
                            button.setEnabled(false);
                    }
                    button.setText(labelUpdate);
    				break;
    			case 5://错误状态
    			// Codes 5 to 9 all offer start again, matching the codes that resumeDownloads and
    			// the receiver restart.
    			case 6:
    			case 7:
    			case 8:
    			case 9:
    				button.setText(labelStart);
    				button.setEnabled(true);
    				break;
    			default:
    				break;
    			}
        	}
        }
		/**
		 * Dispatches by view id. For the download button its current text picks the action: pause
		 * for stop, start for start or update, and nothing for waiting. The delete button removes
		 * the package. Both tags must hold the Integer city id set in getView.
		 */
		@Override
		public void onClick(View v) {
            if (v != null) {
            switch (v.getId()) {
            case R.id.button2:
            	if (v instanceof Button) {
            		
					Button button = (Button)v;
					if (button.getText().toString().equalsIgnoreCase(labelStop)) {//停止下载
						if (actionListener != null) {
							actionListener.pauseDownload((Integer)v.getTag());
						}
					}else {
						if (button.getText().toString().equalsIgnoreCase(labelStart) ||
							button.getText().toString().equalsIgnoreCase(labelUpdate)) {
							if (actionListener != null) {
								actionListener.startDownload((Integer)v.getTag());
							}
						}
					}

				}
                break;
            case R.id.button_del:
            	if (actionListener != null) {
					actionListener.removeDownload((Integer)v.getTag());
				}
                break;
			default:
				break;
			}
            }
		}
    }

    /**
     * City pane adapter: groups are the top-level records, and children come from childCities at
     * the same index; both lists are shared with the activity. Status text is looked up from the
     * engine by city id each time a row is drawn, so a redraw reflects current progress.
     */
    public class OfflineCityAdapter extends BaseExpandableListAdapter{
        private Context context = null;
        
        private ArrayList<MKOLSearchRecord> cities = null;
        
        private ArrayList<ArrayList<MKOLSearchRecord>> childCities = null;
        
        MKOfflineMap offlineMap = null;
        
        
        public OfflineCityAdapter(Context context,ArrayList<MKOLSearchRecord> cities,
                ArrayList<ArrayList<MKOLSearchRecord>> childCities,MKOfflineMap offlineMap) {
                super();
                this.context = context;
                this.cities = cities;
                this.childCities = childCities;
                this.offlineMap = offlineMap;
        }
        @Override
        public Object getChild(int groupPosition, int childPosition) {
                // For provinces, child 0 is the whole-province record added by loadCityData.
                return this.childCities.get(groupPosition).get(childPosition);
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition) {
                return 0;
        }
        
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                        View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.explist_child_item, null);
            TextView cityName = (TextView) layout.findViewById(R.id.cityname);
            TextView cityStatus = (TextView) layout.findViewById(R.id.city_status);
            this.updateStatusText(childCities.get(groupPosition).get(childPosition).cityID,cityStatus);
            TextView cityDataSize = (TextView) layout.findViewById(R.id.city_size);
            cityName.setText(childCities.get(groupPosition).get(childPosition).cityName);
            cityDataSize.setText(this.formatSize(childCities.get(groupPosition).get(childPosition).size));
            return layout;
        }
        
        @Override
        public int getChildrenCount(int groupPosition) {
                ArrayList<MKOLSearchRecord> list = this.childCities
                                .get(groupPosition);
                // Null or empty child lists give 0, so such groups show no children and
                // CityGroupClickListener downloads them on group click instead.
                return (list != null && list.size() > 0) ? list.size() : 0;
        }
        
        @Override
        public Object getGroup(int groupPosition) {
                return this.cities.get(groupPosition);
        }
        
        @Override
        public int getGroupCount() {
                // cities must be non-null, since its size is read directly.
                return this.cities.size();
        }
        
        @Override
        public long getGroupId(int groupPosition) {
                return 0;
        }
        
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout layout = (RelativeLayout) inflater
                            .inflate(R.layout.explist_item, null);
                TextView cityName = (TextView) layout.findViewById(R.id.city_name);
                TextView cityStatus = (TextView) layout.findViewById(R.id.city_status);
                this.updateStatusText(this.cities.get(groupPosition).cityID,cityStatus);
                ImageView groupView = (ImageView) layout.findViewById(R.id.tap);
                // A group without children is a downloadable city, so it shows its package size;
                // other groups show an arrow that follows the expanded state.
                if(this.cities.get(groupPosition).childCities == null){
                        TextView cityDataSize = (TextView) layout.findViewById(R.id.city_size);
                        cityDataSize.setText(this.formatSize(this.cities.get(groupPosition).size));
                        cityDataSize.setVisibility(View.VISIBLE);
                }else{
                    if (isExpanded) {
                            groupView.setImageResource(R.drawable.addcar_dropdown_img);
                    } else {
                            groupView.setImageResource(R.drawable.addcar_dropdown_img_b);
                    }
                }
                
                cityName.setText(this.cities.get(groupPosition).cityName);
                return layout;
        }
        
        @Override
        public boolean hasStableIds() {
                return false;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
        }
        
        /**
         * Same rounding as DownloadAdapter.formatSize, without the log line.
         */
        public String formatSize(int size) {
                return (size < 1024 * 1024) ? String.format("%dK", size / 1024)
                                : String.format("%.1fM", size / (1024 * 1024.0));
        }
        
        /**
         * 根据获取传入参数获取对应下载状态,并且设置显示文字
         * @param cityID
         * @param textView
         */
        private void updateStatusText(int cityID,TextView textView){
        	// Only statuses 1, 2 and 4 show text. Paused, error, unknown or missing statuses leave
        	// the text view as the layout inflated it, and since every row is freshly inflated, no
        	// earlier text carries over.
        	MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(cityID);
        	if (updateInfo != null) {
            	switch (updateInfo.status) {
    			case 1:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("下载中");
    				break;
    			case 2://等待中
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("等待下载");
    				break;
    			case 3://暂停
    				break;
    			case 4://已下载
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("已下载");
    				break;
    			case 5://错误状态
    			case 6:
    			case 7:
    			case 8:
    			case 9:
    				break;
    			default:
    				break;
    			}
        	}
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
            // This log line runs for every event type, not only new packages.
            Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
            switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
            {//更新离线地图下载状态信息
                    // For download updates the state argument is used as a city id; when the
                    // engine has info for it, both panes are redrawn and the download list is
                    // re-read from the engine.
                    MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(state);
                    if (updateInfo != null) {
                        cityAdapter.notifyDataSetChanged();
                        this.refreshDownloadList();
                    }
            }
                    break;
            // New-package events are only logged and change nothing on screen.
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                    // 有新离线地图安装
                    Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                    break;
            default:
                    break;
            }
            
    }

    /**
     * Switches panes by the id of the clicked button.
     */
    @Override
    public void onClick(View v) {
            if (v != null) {
                    switch (v.getId()) {
                    case R.id.citylist:
                            showCityList();
                            break;
                    case R.id.downloadcitylist:
                            showDownloadList();
                            break;

                    default:
                            break;
                    }
            }
    }

    /**
     * Re-reads download entries from the engine each time the pane opens, so it matches the engine
     * even if no progress callback arrived; a null result becomes an empty list.
     */
    private void showDownloadList() {
            this.cityExpandList.setVisibility(View.INVISIBLE);
            // Visibility ends as GONE, so the hidden city list takes no space.
            this.cityExpandList.setVisibility(View.GONE);
            downloadListView.setVisibility(View.VISIBLE);

            updateInfoList = this.offlineMap.getAllUpdateInfo();
            if (updateInfoList == null) {
                    updateInfoList = new ArrayList<MKOLUpdateElement>(10);
            }
            downloadAdapter.notifyDataSetChanged();

    }

    /**
     * The city list is shown as last drawn; its data is not re-read here.
     */
    private void showCityList() {
            downloadListView.setVisibility(View.INVISIBLE);
            downloadListView.setVisibility(View.GONE);
            cityExpandList.setVisibility(View.VISIBLE);
    }



	/**
	 * Called from the city list listeners and from DownloadAdapter. The list is re-read right
	 * after the engine call, and later progress arrives through onGetOfflineMapState.
	 */
	@Override
	public void startDownload(int id) {
		offlineMap.start(id);
        this.refreshDownloadList();
	}



	@Override
	public void pauseDownload(int id) {
		offlineMap.pause(id);
		this.refreshDownloadList();
	}



	@Override
	public void removeDownload(int id) {
		// Removes the package from the engine and re-reads the entries, so its row drops out of
		// the download pane.
		offlineMap.remove(id);
		this.refreshDownloadList();
	}
    /**
     * 刷新downloadlist列表
     */
    public void refreshDownloadList(){
            // A null result becomes an empty list, so the adapter shows no rows instead of keeping
            // stale ones.
            updateInfoList = this.offlineMap.getAllUpdateInfo();
            if (updateInfoList == null) {
                    updateInfoList = new ArrayList<MKOLUpdateElement>();
            }
            downloadAdapter.notifyDataSetChanged();
    }
    
}
