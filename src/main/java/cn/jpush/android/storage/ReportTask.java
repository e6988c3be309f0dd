/*
 * Runnable that, when run, passes its stored context and JSON array to JsonCache.submitUpload.
 */
package cn.jpush.android.storage;

import android.content.Context;

import org.json.JSONArray;

final class ReportTask  implements Runnable{   
	Context context;
	JSONArray array;
	public final void run(){  
        JsonCache.submitUpload( context ,array);
    } 
	public ReportTask(Context context,JSONArray array) 
	{
		this.context = context;
		this.array = array;
	}
}
