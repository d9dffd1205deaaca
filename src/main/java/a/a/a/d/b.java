package a.a.a.d;

import a.a.a.b.a.g;
import a.a.a.b.u;

final class b extends u {
  @Override
  public void a(a_2 reader) {
    if (reader instanceof g) {
      ((g) reader).o();
      return;
    }

    int p = reader.i;
    if (p == 0) {
      p = a_2.access$200(reader);
    }
    if (p == 13) {
      reader.i = 9;
    } else if (p == 12) {
      reader.i = 8;
    } else if (p == 14) {
      reader.i = 10;
    } else {
      throw new IllegalStateException("Expected a name but was " + reader.f()
          + " " + " at line " + reader.u() + " column " + reader.v());
    }
  }
}
