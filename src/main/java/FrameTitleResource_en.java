/*
 * English-locale bundle giving the same numbering dialog key its English title text through
 * ListResourceBundle.
 */
import java.util.ListResourceBundle;

// En Only !!!

public final
class FrameTitleResource_en extends ListResourceBundle
{
    private static final Object[][] contents = {
        {"NumberingSettingDialog", "Numbering Setting"},
    };

    protected final Object[][] getContents()
    {
        return contents;
    }
}
