/*
 * Collects object-storage live-stream settings from six text fields and opens VideoActivity in
 * live mode with them. onCreate shows the layout, and initViews binds the fields and fills them
 * from the default values. onClick copies the edited text back into those values. It packs five of
 * them into a JSON string and passes the serial number as its own extra.
 */
package com.dorletro.dvr_assist.dvr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.dorletro.dvr_assist.browser.VideoActivity;
import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.dvr_assist.LayoutIds;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSLivingActivity extends Activity implements OnClickListener{
	 
	/**
	 * Shown in the inputs at start. Each click overwrites them with the typed text, so they hold
	 * the last submitted values.
	 */
	private String accessKey = "xxx";
	private String secretKey = "xxx";
	private String endpoint = "xxx";
	private String bucket = "xxx";
	private String streamingFile="xxx";
	private String serialNum = "xxx";
	
	private EditText accessKeyInput;
	private EditText secretKeyInput;
	private EditText endpointInput;
	private EditText bucketInput;
	private EditText streamingFileInput;
	private EditText serialNumInput;
	private Button startButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);       
		setContentView(LayoutIds.activity_camera_living);      
		// Must run after setContentView, because the lookups search the layout set there.
		initViews();
	}
	
	private void initViews() {
		startButton = findViewById(ResourceIds.start_living);
		startButton.setOnClickListener(this);
		
		accessKeyInput = findViewById(ResourceIds.Living_oss_accesskey);
		secretKeyInput = findViewById(ResourceIds.Living_oss_secretkey);
		endpointInput = findViewById(ResourceIds.Living_oss_endpoint);
		bucketInput = findViewById(ResourceIds.Living_oss_bucket);
		streamingFileInput = findViewById(ResourceIds.Living_oss_streamingfile);
		serialNumInput = findViewById(ResourceIds.Living_oss_serialnum);
		
		accessKeyInput.setText(accessKey);
		secretKeyInput.setText(secretKey);
		endpointInput.setText(endpoint);
		bucketInput.setText(bucket);
		streamingFileInput.setText(streamingFile);
		serialNumInput.setText(serialNum);	
}
	@Override
	public void onClick(View v) {		
		// The text is read at click time, so edits made after start are what get sent.
		accessKey = accessKeyInput.getText().toString();
		secretKey = secretKeyInput.getText().toString();
		endpoint = endpointInput.getText().toString();
		bucket = bucketInput.getText().toString();
		streamingFile=streamingFileInput.getText().toString();
		serialNum = serialNumInput.getText().toString();
		Intent intent = new Intent(this, VideoActivity.class);
		JSONObject json = new JSONObject();
		try {
			// "ret" is always 0 here. If a put throws, the stack trace is printed and the intent
			// still starts with whatever keys were already added.
			json.put("ret", 0);
			json.put("access", accessKey);
			json.put("secret", secretKey);
			json.put("ep", endpoint);
			json.put("bk", bucket);
			json.put("sf", streamingFile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The boolean flag marks live mode. The serial number travels as a separate extra and is
		// not part of the JSON.
		intent.putExtra("key_living",true);
		intent.putExtra("key_living_sn", serialNum);
		// A fixed p2p URI with a video MIME type. The settings ride along as a JSON string extra.
		intent.setDataAndType(Uri.parse("p2p://living"), "video/*");
		intent.putExtra("key_living_json", json.toString());
		startActivity(intent);		
		}

}
