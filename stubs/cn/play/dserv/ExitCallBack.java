// Stand-in for the China Telecom exit dialog's callback.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
