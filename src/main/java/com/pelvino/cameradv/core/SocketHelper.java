/*
 * Keeps one TCP connection to ip:port. Connecting runs on a background thread, which then starts a
 * read thread that passes received text to a SocketListener and, unless receive-only, a send
 * thread that writes strings queued by sendData. mConnState gates everything: connection() goes
 * ahead only from STATE_NULL, both loops run while STATE_SUCC, and release() returns to STATE_NULL
 * so the next sendData reconnects. close() sets STATE_CLOSE, after which connection() and sendData
 * do nothing. Strings queued before the link is up wait in mSendQueue until the send thread takes
 * them.
 */
package com.pelvino.cameradv.core;

import android.util.Log;

import com.pelvino.cameradv.utils.Console;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketHelper {

	private String TAG = getClass().getSimpleName();

	private static  final int STATE_NULL = 0 ;

	private static  final int STATE_CONNECTING = 1 ;

	private static final int STATE_SUCC = 2;

	private static final int STATE_CLOSE = 3 ;

	private Socket mSocket;

	//连接的ip
	private String mConnIp;

	//端口
	private int mPort;

	//超时时间
	private int mTimeOut;

	//是否只接受
	private boolean mJustRec;

	//输入输出流
	private InputStreamReader mInStream;

	private OutputStreamWriter mOutStream;

	/**
	 * NULL, then CONNECTING, then SUCC; any failure or release() goes back to NULL.
	 */
	private int mConnState = STATE_NULL;

	//要输出的内容
	private LinkedBlockingQueue<String> mSendQueue = new LinkedBlockingQueue<> ();

	private SocketListener mSocketListener;

	private Thread mSendThread;

	public SocketHelper(String ip, int port, int timeout){
		mConnIp = ip;
		mPort = port;
		mTimeOut = timeout;
	}


	public void startSocket(){
		startSocket(false);
	}

	/**
	 * With justRec true no send thread starts, so strings queued by sendData are never written.
	 */
	public void startSocket(boolean justRec){
		this.mJustRec = justRec ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				connection() ;
			}
		}).start();
	}


	// Synchronized so that connection threads started together connect one socket.
	private synchronized void connection(){

		if(mConnState == STATE_CLOSE){
			return ;
		}

		if( mConnState == STATE_CONNECTING){
			Log.d(TAG,"正在连接中...不要急");
			return ;
		}

		if( mConnState == STATE_SUCC){
			Log.d(TAG,"已经连接成功了，不用再连接");
			return ;
		}

		// Clears what an earlier dropped link left behind. release(false) keeps the listener so it
		// still hears this attempt's outcome, and it also resets the state, hence CONNECTING is
		// set after it.
		release(false);
		mConnState = STATE_CONNECTING ;
		try{
			mSocket = new Socket();
			mSocket.setTcpNoDelay(true);
			// Blocks for up to mTimeOut milliseconds; a value of 0 waits with no limit.
			mSocket.connect( new InetSocketAddress(mConnIp , mPort), mTimeOut);
			mInStream = new InputStreamReader(mSocket.getInputStream());
			mOutStream = new OutputStreamWriter(mSocket.getOutputStream());
			// Must be set before the threads start, since both loops exit at once unless the state
			// is SUCC.
			mConnState = STATE_SUCC ;
			new Thread(new Runnable() {
				@Override
				public void run() {
					readWork();
				}
			}).start();
			if( !mJustRec){
				mSendThread = new Thread(new Runnable() {
					@Override
					public void run() {
						sendWork();
					}
				});
				mSendThread.start();
			}
			if( mSocketListener !=  null){
				mSocketListener.onConnected();
			}
		}catch (Exception e){
			e.printStackTrace();
			mConnState = STATE_NULL ;
			release(false);
			if (e instanceof ConnectException || e instanceof SocketException || e instanceof SocketTimeoutException) {
				if( mSocketListener != null ) {
					mSocketListener.onDisconnect();
				}
			}
		}
	}


	//发送数据
	public void sendData(String data){

		if( mConnState == STATE_CLOSE ){
			return ;
		}

		// The data is queued right after the connect starts and goes out once the send thread
		// runs.
		if( mConnState == STATE_NULL ){
			startSocket(mJustRec);
		}

		if(mSendQueue == null){
			mSendQueue = new LinkedBlockingQueue<> ();
		}

		mSendQueue.add(data);
	}

	//发送数据
	private void sendWork(){
		// Blocks in take(), so the state is rechecked only after the next item arrives or release()
		// interrupts the wait. A failed write drops that string.
		while ( mConnState == STATE_SUCC ){
			Console.log("socket send wait....");
			String str = null ;
			try {
				str = mSendQueue.take() ;
			}catch (InterruptedException e){
				e.printStackTrace();
			}
			if(str == null){
				continue;
			}
			try {
				mOutStream.write(str);
				mOutStream.flush();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	private void readWork(){

		// One read takes at most 5120 chars. A long or split message reaches onReadData in several
		// pieces, and several messages can arrive in one string.
		char [] data = new char[ 1024*5 ] ;

		int len = 0 ;

		try {
			// read returns -1 at end of stream, which ends the loop without an exception.
			while ( mConnState == STATE_SUCC && (len = mInStream.read(data) )> 0 ){
				String str = new String(data , 0 ,len);
				Log.e("相机", "====接受到的数据====" + str);
				System.out.println("接受到数据：" + str);
				if( mSocketListener != null ){
					mSocketListener.onReadData(str);
				}
			}
			// End of stream: the camera closed the connection.
			if( mConnState == STATE_SUCC ){
				throw new SocketException("closed by the peer");
			}
		}catch (Exception e){
			e.printStackTrace();
			if (e instanceof ConnectException || e instanceof SocketException || e instanceof SocketTimeoutException) {
				// Lets the next sendData connect again.
				if( mConnState == STATE_SUCC ){
					release(false);
				}
				if( mSocketListener != null ) {
					mSocketListener.onDisconnect();
				}
			}
		}
	}

	//完全释放
	public void release(){
		release(true);
	}

	//关闭连接
	public void release(boolean clearListener){
		// Set first so the read and send loops stop on their next check; the send thread is
		// woken from take() to make that check.
		mConnState = STATE_NULL ;
		if( clearListener ) {
			mSocketListener = null;
		}
		if( mSendThread != null ){
			mSendThread.interrupt();
			mSendThread = null ;
		}
		// Closing the socket makes the blocked read in readWork throw; since the state is no
		// longer SUCC, readWork does not release again.
		if(mSocket != null){
			try{
				mSocket.shutdownInput();
				mSocket.shutdownOutput();
				mSocket.close();
				mSocket = null ;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if(mInStream != null){
			try{
				mInStream.close();
				mInStream = null ;
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		if( mOutStream != null){
			try{
				mOutStream.close();
				mOutStream = null ;
			}catch (IOException e){
				e.printStackTrace();
			}
		}
	}

	//关闭所有
	public void close(){
		release();
		mConnState = STATE_CLOSE ;
		mSocketListener = null ;
	}

	public void addSocketListener(SocketListener socketListener){
		mSocketListener = socketListener ;
	}

	public interface SocketListener{


		void onConnected();

		void onReadData(String data);

		void onDisconnect();

		void onConnectFail();
	}

}
