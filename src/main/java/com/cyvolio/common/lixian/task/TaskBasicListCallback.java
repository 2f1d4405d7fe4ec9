/*
 * Decodes the reply to a task list page request: a return code and message, then on success a list
 * of basic task records and the total task count. It posts them through the owning
 * TaskBasicListQuery with six arguments. It obtains each task through TaskRegistry.getOrCreate
 * rather than findTask.
 */
package com.cyvolio.common.lixian.task;

import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.lixian.AsyncRequest;
import com.cyvolio.common.lixian.TaskRegistry;
import com.cyvolio.common.lixian.XLLX_TASKBASIC;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.base.BinaryReader;
import com.cyvolio.common.lixian.base.Packet;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

    class TaskBasicListCallback implements ResponseHandler2
{
        final TaskBasicListQuery owner;

		TaskBasicListCallback(TaskBasicListQuery owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body)
        {
			Packet packet = new Packet();
			if (packet.parse(body)) {
				 // 0x8F is the reply to the 0x0F request built in TaskBasicListQuery; the header
				 // value is parsed as decimal, so "143" matches.
				 if(Integer.valueOf(packet.getHeader().getValue("header_cmdid").toString()) == 0x8F){
				 	
				 	BinaryReader reader = new BinaryReader(packet.getBody());
				 	try{
				 		int ret = reader.readInt32();
				 		String msg = AsyncRequest.readText(reader);
				 		XLLixianTask[] result = null;
				 		int totalCount = 0;
				 		// The list and the total are read only when the return code is 0;
				 		// otherwise tasks stay null and the total stays 0.
				 		if (ret == 0) {
				 			List<BinaryReader> basicList = reader.readList();
				 			result = new XLLixianTask[basicList.size()];
				 			for(int i=0;i<basicList.size();i++){
				 				XLLX_TASKBASIC basic = new XLLX_TASKBASIC();
				 				owner.parseTaskBasic(basicList.get(i).getBytes(), basic);
				 				// getOrCreate is keyed on task id and resource type, and setData
				 				// then fills the task from the parsed record.
				 				result[i] = TaskRegistry.getOrCreate(basic.taskid, basic.res_type);
				 				result[i].setData(basic);
				 			}
				 			totalCount = reader.readInt32();
				 		}
				 	
				 		owner.postCallback(ret, msg, owner.getSerial(), result, totalCount, owner.getTag());
				 	}catch(IOException e){
				 			e.printStackTrace();
				 			owner.postCallback(-1, e.getMessage(), owner.getSerial(), null, 0, owner.getTag());
				 		}finally{
				 			try{
				 				reader.close();
				 			}catch(IOException e){
				 				e.printStackTrace();
				 			}
				 	}
        		}
        	}
         }
	

    	@Override
    	public void onFailure(Throwable err, byte[] raw)
    	{
    		owner.postCallback(-1, err.getMessage(), owner.getSerial(), null, 0, owner.getTag());
    	}
    }
