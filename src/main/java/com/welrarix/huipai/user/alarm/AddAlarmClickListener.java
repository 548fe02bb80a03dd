package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.R;

final class AddAlarmClickListener implements View.OnClickListener{
	final AlarmEdit edit;
	AddAlarmClickListener(AlarmEdit edit){
		this.edit = edit;
	}
	@Override
	public void onClick(View arg0) {
		// Allows at most 5 times. editingIndex -1 means no existing entry is selected when the
		// dialog opens.
		if(edit.times.size() < 5){
			edit.editingIndex = -1;
			AlarmEdit.showTimePicker(edit);
		}else{
			Toast.makeText(edit, edit.getString(R.string.most_time), Toast.LENGTH_LONG).show();
		}
	}

}
