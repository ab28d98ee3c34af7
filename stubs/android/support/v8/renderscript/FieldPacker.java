// Stand-in for the RenderScript support library's FieldPacker: the arguments of an invokable
// function, kept in order as Java values.
package android.support.v8.renderscript;

import java.util.ArrayList;
import java.util.List;

public class FieldPacker {

    private final List<Object> mValues = new ArrayList<Object>();

    public FieldPacker(int len) {
    }

    public void addObj(Allocation obj) {
        mValues.add(obj);
    }

    public void addI32(int v) {
        mValues.add(v);
    }

    Object[] values() {
        return mValues.toArray();
    }
}
