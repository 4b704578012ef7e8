/*
 * Extends ShareResult with three polling values kept as the raw strings read from the reply. It
 * converts them to ints on demand and falls back to fixed defaults when they are absent or
 * unreadable.
 */
package com.iflytek.http.protocol.submitcolorringtask;

import com.iflytek.http.protocol.setcolorringbyidv3.ShareResult;

public class SubmitColorringTaskResult extends ShareResult
{

    private static final long serialVersionUID = 1L;

    public final static int DEFAULT_STARTTIME = 30;

    public final static int DEFAULT_QUERYCOUNT = 60;

    public final static int DEFAULT_TIMEINTERVAL = 30;

    public String mStartTime;

    public String mTimeInterval;

    public String mQueryCount;

    public int getQueryCount()
    {
        return getTime(mQueryCount, DEFAULT_QUERYCOUNT);
    }

    public int getStartTime()
    {
        return getTime(mStartTime, DEFAULT_STARTTIME);
    }

    /**
     * Returns defaultTime when count is null or Integer.parseInt throws. For example, "45" gives
     * 45, while "abc" or null with the start-time default gives 30.
     */
    public int getTime(String count, int defaultTime)
    {
        int queryCount = defaultTime;
        if (count != null)
        {
            try
            {
                queryCount = Integer.parseInt(count);
            }
            catch (Exception e)
            {

            }
        }
        return queryCount;
    }

    public int getTimeInterval()
    {

        return getTime(mTimeInterval, DEFAULT_TIMEINTERVAL);
    }

    public void setQueryCount(String queryCount)
    {
        mQueryCount = queryCount;
    }

    public void setStartTime(String startTime)
    {
        mStartTime = startTime;
    }

    public void setTimeInterval(String timeInterval)
    {
        mTimeInterval = timeInterval;
    }

}
