/*
 * Runs a test server on port 6300, started once from a timer thread 1 ms after main. For each
 * accepted client it waits 5 seconds and sends one fixed command encoded as UTF-16BE. It then
 * loops forever, printing each received block decoded as UTF-16BE and replying with a second fixed
 * command every 3 seconds. The socket, in and out fields are replaced for each connection and are
 * shared by recvMsg and sendMsg, which lock on the stream objects.
 */
package com.qualato.test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class STPortal {

	
	public static void main(String[] args)
	{

		Timer timer = new Timer();
		
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				STPortal portal = new STPortal();
				portal.start();
			}
		};
		// A Timer made with the no-arg constructor uses a non-daemon thread, so the process keeps
		// running after main returns.
		timer.schedule(task, 1);
		
	}
	
	
	Socket socket = null;

	ServerSocket server = null;
	
	BufferedInputStream in = null;
	
	BufferedOutputStream out = null;
	
	
	public void start() 
	{
		
		this.init();
		
		
		try
		{
			
	    	while( true ) 
	    	{
	    		
	    		// Clients are served one at a time; the next accept happens only after the inner
	    		// loop ends by an exception.
	    		this.socket = this.server.accept();
	    		
	    		this.in = new BufferedInputStream(socket.getInputStream());
	    		
	    		this.out = new BufferedOutputStream(socket.getOutputStream());
	    		
	    		try
	    		{
	    			Thread.sleep(5000);
	    			
	    		    //字符集转换
	    		    byte[] c = "PSSRR#?8613512341234#?#?*100##?01#*".getBytes("UTF-16BE");
		    		
		   		   	// Each character becomes two bytes in UTF-16BE, so the peer must decode with
		   		   	// the same charset.
		   		   	this.sendMsg(c);
	        
		    		 	
		    		 	while(true)
		    		 	{
		    		 		// trim drops the trailing zero characters left in the unused part of
		    		 		// the 256-byte buffer.
		    		 		System.out.println(new String(this.recvMsg(),"UTF-16BE").trim());
	    		    		
		    		 		Thread.sleep(3000);
		    		 		
		    		 		
		    		 		byte[] s = "USSRC#?8613512341234#?#?1#?01#*".getBytes("UTF-16BE");
		    		 		
		    		    	this.sendMsg(s);
		    		 	}
		    		 	
	    		}
	    		catch( Exception e )
	    		{
	    			e.printStackTrace();
	    			// End of stream or any send failure lands here, closing this connection before
	    			// the next accept.
	    			in.close();
	    			out.close();
	    			socket.close();
	    		}
	    		
	    	}
	    	
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return;
		}

	}
	
	
    public void init()
    {
    	
    	try
    	{
    		
    		// If binding fails the error is only printed and server stays null, so the accept in
    		// start throws and start returns.
    		this.server = new ServerSocket( 6300 );
    		 		
    	}
    	catch( Exception e )
    	{
    		e.printStackTrace();
    	}
    }
    
    
    public byte[] recvMsg() throws Exception
    {
    	byte[] msg = new byte[256];
    	
    	synchronized( this.in )
    	{
    		// A return of -1 means the peer closed; otherwise read may fill fewer than 256 bytes,
    		// leaving the rest zero.
    		if( this.in.read( msg, 0, 256 ) == -1 )
    			throw new EOFException();	//对方已关闭连接
    	}
    	
    	return msg;
		
    }

    
    public void sendMsg( byte[] msg ) throws Exception
    {
    	
    	synchronized( this.out )
    	{
    		// Flushes inside the lock so the whole message leaves the buffer before another sender
    		// writes.
    		this.out.write(msg);
	    	this.out.flush();
    	}
    }
	
}
