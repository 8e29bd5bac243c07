/*
 * Four fixed outcome values of the entry reorder, compared by identity. The private constructor
 * discards its text, so callers tell outcomes apart only by reference, not by a stored message.
 */
package org.welrono.app.sbfiles;

public final
class FatEntryOrderChanger$Result
  {
    public static final FatEntryOrderChanger$Result SUCCESS = new FatEntryOrderChanger$Result("Success.");

    public static final FatEntryOrderChanger$Result FAIL_CREATE_TEMP_DIR = new FatEntryOrderChanger$Result("Fail: Create temp directory.");

    public static final FatEntryOrderChanger$Result FAIL_MOVE_ENTRY = new FatEntryOrderChanger$Result("Fail: Move entry.");

    public static final FatEntryOrderChanger$Result FAIL_DELETE_TEMP_DIR = new FatEntryOrderChanger$Result("Fail: Delete temp directory.");

    private FatEntryOrderChanger$Result(final String constantName)
    {
        super();
    }

}
