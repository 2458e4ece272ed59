// Stand-in for the FTP bean library's FTPProtocol, handing on to commons-net's FTP client.
// Transfers are binary, between the remote directory and the local directory, which is the
// process's working directory.
package com.ibm.network.ftp.protocol;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.RemoteFileListEvent;
import com.ibm.network.ftp.event.RemoteFileListListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPProtocol
{
  private final FTPClient client = new FTPClient(  );
  private final Vector listeners = new Vector(  );

  /** A failed connect or login throws an unchecked exception holding the server's reply. */
  public void connectLogin( String host, String login, String password )
  {
    try {
      client.connect( host );
      if ( !client.login( login, password ) || !client.setFileType( FTP.BINARY_FILE_TYPE ))
        throw new IllegalStateException( "FTP login to " + host + " failed: " + getStatus(  ));
      client.enterLocalPassiveMode(  );
    } catch ( IOException e ) {
      throw new UncheckedIOException( "FTP connect to " + host + " failed: " + getStatus(  ), e );
    }
  }

  public void addRemoteFileListListener( RemoteFileListListener listener )
  {
    listeners.addElement( listener );
  }

  /**
   * Lists the remote directory and hands the listing to every listener before it returns. Both
   * callers pass true; this stand-in always lists names only.
   */
  public void list( boolean flag )
  {
    Vector files = new Vector(  );
    try {
      String[] found = client.listNames(  );
      for ( int i = 0; found != null && i < found.length; i++ )
        files.addElement( new FileInfo( found[i] ));
    } catch ( IOException e ) {
      throw new UncheckedIOException( e );
    }
    RemoteFileListEvent event = new RemoteFileListEvent( this, files );
    for ( int i = 0; i < listeners.size(  ); i++ )
      ((RemoteFileListListener) listeners.elementAt( i )).remoteFileListReceived( event );
  }

  public void getFile( String name ) throws IOException
  {
    try ( OutputStream out = new FileOutputStream( new File( getLocalDir(  ), name ))) {
      if ( !client.retrieveFile( name, out ))
        throw new IOException( "FTP get " + name + " failed: " + getStatus(  ));
    }
  }

  public void putFile( String name ) throws IOException
  {
    try ( InputStream in = new FileInputStream( new File( getLocalDir(  ), name ))) {
      if ( !client.storeFile( name, in ))
        throw new IOException( "FTP put " + name + " failed: " + getStatus(  ));
    }
  }

  public void deleteFile( String name ) throws IOException
  {
    if ( !client.deleteFile( name ))
      throw new IOException( "FTP delete " + name + " failed: " + getStatus(  ));
  }

  public void logout(  ) throws IOException
  {
    client.logout(  );
    client.disconnect(  );
  }

  public String getLocalDir(  )
  {
    return System.getProperty( "user.dir" );
  }

  /** The server's last reply. */
  public String getStatus(  )
  {
    String reply = client.getReplyString(  );
    return reply == null ? "not connected" : reply.trim(  );
  }
}
