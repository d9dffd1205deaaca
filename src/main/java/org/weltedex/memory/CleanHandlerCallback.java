/*
 * Runs on the handler's thread and turns the clean task's messages into dialog changes. Message 2
 * shows progress text; 4 shows the result, closes progress and schedules 34 three seconds later to
 * close the result.
 */
package org.weltedex.memory;

import android.os.Handler;
import android.os.Message;

class CleanHandlerCallback implements Handler.Callback
{
	final MemoryCleaner owner;

	CleanHandlerCallback(MemoryCleaner owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2: // 正在清理
			owner.progressDialog.setMessage((String) msg.obj);
			owner.progressDialog.show();
			break;
		case 4: // 清理完毕
			owner.resultDialog.setMessage(owner.buildResultMessage());
			owner.resultDialog.show();
			owner.progressDialog.dismiss();
			owner.handler.sendEmptyMessageDelayed(34, 3000);
			break;
		case 34:
			owner.resultDialog.dismiss();
			break;

		default:
			break;
		}
		// Returning true means the Handler's own handleMessage is not called.
		return true;
	}
}
