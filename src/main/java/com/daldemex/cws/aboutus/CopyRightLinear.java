package com.daldemex.cws.aboutus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.webview.WebViewActivity;

public class CopyRightLinear extends LinearLayout implements View.OnClickListener {

    /**
     * The context the view was created with, kept for building and starting the intent on click.
     */
    private Context context;
    private TextView protocolLink;

    public CopyRightLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink = (TextView) findViewById(R.id.copyright_protocol);
        // The listener is attached only when the layout provides the protocol view, so a layout
        // without it yields a footer with no clickable link.
        if (protocolLink != null) {
            protocolLink.setOnClickListener(this);
        }
    }

    public CopyRightLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink = (TextView) findViewById(R.id.copyright_protocol);
        if (protocolLink != null) {
            protocolLink.setOnClickListener(this);
        }
    }

    public CopyRightLinear(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink = (TextView) findViewById(R.id.copyright_protocol);
        if (protocolLink != null) {
            protocolLink.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The page title and the address of an HTML file packaged in the app's assets are handed
        // over as extras under the keys title and url.
        bundle.putString("title", "使用协议和隐私政策");
        bundle.putString("url", "file:///android_asset/protocole.html");
        intent.putExtras(bundle);
        intent.setClass(context, WebViewActivity.class);
        // The activity is started from the application context, which is not an activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
