/*
 * An InputStream fed by a producer thread. addBlock() copies bytes into a queue of blocks, and the
 * read methods wait until a block arrives or setFinished() is called. Readers consume the head
 * block from mOffset and drop it once it is used up. When the queue is empty after setFinished(),
 * reads return -1. The monitor of this object guards the waits, and each add or finish wakes one
 * waiting reader.
 */
package com.iflytek.http.io;

import java.io.InputStream;
import java.util.LinkedList;

public class BlockedBuffer extends InputStream {
    private LinkedList<byte[]> mBlockList;
    /**
     * Read position inside the head block. It goes back to 0 whenever that block is removed.
     */
    private int mOffset;
    /**
     * Set by setFinished(). It lets waiting readers return -1 once the queue is empty.
     */
    private boolean mIsOver;

    public BlockedBuffer() {
        mBlockList = new LinkedList<byte[]>();
        mOffset = 0;
        mIsOver = false;
    }

    public void addBlock(byte[] buffer) {
        addBlock(buffer, 0, buffer.length);
    }

    /**
     * Copies the bytes, so the caller may reuse its array after the call.
     */
    public synchronized void addBlock(byte[] buffer, int offset, int length) {
        byte []block = new byte[length];
        System.arraycopy(buffer, offset, block, 0, length);
        mBlockList.add(block);
        notify();
    }

    public int blockCount() {
        return mBlockList.size();
    }

    public byte[] firstBlock() {
        return mBlockList.get(0);
    }

    @Override
    public synchronized int read() {
        int count = blockCount();
        
        // An interrupt is only printed and the loop waits again, so only new data or setFinished()
        // ends the wait.
        while (count == 0 && !mIsOver) {
            try {
                wait();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            
            count = blockCount();
        }

        int ret = -1;
        if (count > 0) {
            byte[] block = firstBlock();
            // & 0xff turns the signed byte into 0..255, so -1 stays the end marker.
            ret = block[mOffset] & 0xff;
            mOffset++;
            if (mOffset == block.length) {
                mBlockList.remove(0);
                mOffset = 0;
            }
        }
        return ret;
    }

    @Override
    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) {
        int blockCount = blockCount();
        
        while (blockCount == 0 && !mIsOver) {
            try {
                wait();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            
            blockCount = blockCount();
        }
        
        int ret = -1;
        if (blockCount > 0) {
            byte[] block = firstBlock();
            int remainCount = block.length - mOffset;
            if (remainCount < count) {
                System.arraycopy(block, mOffset, buffer, offset, remainCount);
                ret = remainCount;
                mBlockList.remove(0);
                mOffset = 0;
            } else {
                System.arraycopy(block, mOffset, buffer, offset, count);
                ret = count;
                if (remainCount == count) {
                    mBlockList.remove(0);
                    mOffset = 0;
                } else {
                    mOffset += count;
                }
            }
        }
        return ret;
    }

    public synchronized void setFinished() {
        this.mIsOver = true;
        notify();
    }
}
