/*
 * Handles socket response broadcasts for the cleaning screen, acting only on the delete-file and
 * deep-scan message types. A delete-file response ends the cleaning state. On success it also
 * removes each deleted path from the activity's file lists, subtracts their sizes from the total,
 * recomputes selections and refreshes the size text and list. A deep-scan response replaces all
 * three file lists and marks every group checked. It then sets the total to the resulting selected
 * size before refreshing the list.
 */
package com.cyvolio.tvassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDeepScan;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDeleteFile;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDeepScanResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDeleteFileResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.Iterator;
import java.util.List;

class CleanResultReceiver extends BroadcastReceiver {
    final CleanActivity activity;
     CleanResultReceiver( CleanActivity activity )
   {
      this.activity = activity;
   }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.cyvolio.socket.responsedata".equals(action)) {
            intent.getIntExtra("connectId", 0);
            MessageType messageType = (MessageType) intent.getSerializableExtra("type");
            if (messageType == MessageType.DELETE_FILE_RESPONSE) {
            	// State, dialog and button are reset before the result is checked, so a failed
            	// delete still closes the cleaning dialog.
            	activity.state = CleanActivity. CleanState.SCAN_COMPLETE;
            	activity. dismissCleanDialog();
            	activity. updateActionButton(); 
            	DataDeleteFileResponse res = (DataDeleteFileResponse) intent.getSerializableExtra("data");
            	BodyDeleteFile body =res.getBody();	
            	// Only result 0 counts as success; any other value leaves the lists untouched,
            	// though the stat event below is still reported.
            	if(body.getResult()==0){
            		// selectedSize is read before any list changes, so the message shows the size
            		// that was requested for deletion.
            		activity.scanManager. showSuccess(CleanActivity.formatSize( activity.selectedSize , 1));
            		// A null path list skips removal, yet sizes and views are still refreshed
            		// below.
            		List<String>temp=BodyDeleteFile.parsePaths(body.getPaths());
            		
            		if(temp!=null){
                        // each deleted path is looked up in the media list, then the apk list, then the large file list
                        for (String str : temp) {
                            // delSuc ends the search at the first match, so a path found in media
                            // is never looked for in the apk or large lists, and each list loses
                            // at most one entry per path. Removal goes through the iterator so the
                            // list can shrink mid-loop without a concurrent modification error.
                            boolean delSuc = false;
                            Iterator it = activity.mediaFiles.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    FileInfo ftemp = (FileInfo) it.next();
                                    if (ftemp.getPath().equals(str)) {
                                        // Example: a total of 300 with a matching 120-byte file
                                        // leaves 180.
                                        activity.totalSize -= ftemp.getSize();
                                        it.remove();
                                        delSuc = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (!delSuc) {
                                it = activity.apkFiles.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        FileInfo ftemp = (FileInfo) it.next();
                                        if (ftemp.getPath().equals(str)) {
                                            activity.totalSize -= ftemp.getSize();
                                            it.remove();
                                            delSuc = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            if (!delSuc) {
                                // Same match-and-remove loop over the large file list, reached
                                // only when neither earlier list held the path.
                                Iterator it2 = activity.largeFiles.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        FileInfo ftemp = (FileInfo) it2.next();
                                        if (ftemp.getPath().equals(str)) {
                                            activity.totalSize -= ftemp.getSize();
                                            it2.remove();
                                            delSuc = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
            		
            		// All three groups are recomputed, because any removed file may have counted
            		// toward a group's selected size.
            		activity.updateSelectedSize( 0);
            		activity.updateSelectedSize( 1);
            		activity.updateSelectedSize( 2);
            		activity.updateSelectedTotal();
            		activity.stopProgress();
            		activity.updateSizeText();
            		activity.adapter .  notifyDataSetChanged();  
            		// The group count is pushed after notifying the adapter, so the list sees the
            		// updated data.
            		activity .  listView .  setGroupCnt( activity.adapter . getGroupCount()) ;
            	
            	}
            	// On success this runs after the totals were recomputed, so the reported size may
            	// differ from the one in the success message.
            	StatEvents.reportClickClearStorage( activity ,  CleanActivity.formatSize( activity.selectedSize , 1)  );
            	
            	
                } else if (messageType == MessageType.DEEP_SCAN_RESPONSE) {
                	DataDeepScanResponse res = (DataDeepScanResponse) intent.getSerializableExtra("data");
                	BodyDeepScan body=res.getBody();
                	// Each list is cleared before addAll, so a new scan replaces earlier results
                	// instead of adding to them.
                	activity.apkFiles.clear();
                	activity.apkFiles.addAll(body. getApkFiles());
                	activity.mediaFiles.clear();
                	activity.mediaFiles.addAll(body.getMediaFiles());
                	activity.largeFiles.clear();
                	activity.largeFiles.addAll(body.getBigFiles());
                	activity. onReset();    
                	activity.state = CleanActivity.CleanState.SCAN_COMPLETE;
                	activity.updateActionButton();
                	// Group flags are set before the sizes are recomputed, so the recomputation
                	// sees all three groups as checked.
                	activity.largeFileChecked = true;
                	activity. mediaChecked = true;
                	activity.apkChecked = true;
                	this.activity.updateSelectedSize( 0);
            		this.activity.updateSelectedSize( 1);
            		this.activity.updateSelectedSize( 2);
                	this.activity.updateSelectedTotal();
                	// The total is copied from the freshly computed selected size, so after a scan
                	// the displayed total and the selection start out equal.
                	this.activity.totalSize =  this.activity.selectedSize;
                	activity.updateSize( this.activity.totalSize );
                	
                	activity .  adapter .  notifyDataSetChanged();
                	activity.listView.setGroupCnt(activity.adapter.getGroupCount());
                	
                        
                }
                }
         }
}
