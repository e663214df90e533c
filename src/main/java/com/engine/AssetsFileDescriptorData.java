/*
 * Holds a file descriptor plus the offset and length of a region within it.
 */
package com.engine;

import java.io.FileDescriptor;

public class AssetsFileDescriptorData {
    public FileDescriptor FD = null;
    public long Offset = 0;
    public long Length = 0;
}
