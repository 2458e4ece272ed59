// Stand-in for the FTP bean library's RemoteFileListEvent: carries a listing as a Vector of FileInfo.
package com.ibm.network.ftp.event;

import java.util.EventObject;
import java.util.Vector;

public class RemoteFileListEvent extends EventObject
{
  private final Vector remoteFileInfo;

  public RemoteFileListEvent( Object source, Vector remoteFileInfo )
  {
    super( source );
    this.remoteFileInfo = remoteFileInfo;
  }

  public Vector getRemoteFileInfo(  )
  {
    return remoteFileInfo;
  }
}
