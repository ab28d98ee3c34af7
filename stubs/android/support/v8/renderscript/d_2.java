// Stand-in for the RenderScript support library's FieldPacker (obfuscated name d, decompiled as
// d_2): the arguments of an invokable function, kept in order as Java values.
package android.support.v8.renderscript;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private final List<Object> mValues = new ArrayList<Object>();

    public d_2(int len) {
    }

    /** addObj */
    public void a(a_2 obj) {
        mValues.add(obj);
    }

    /** addI32 */
    public void b(int v) {
        mValues.add(v);
    }

    Object[] values() {
        return mValues.toArray();
    }
}
