package net.galbetro.flee;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

// Stand-in for the phone's GPU, which these machines lack: a GL10 that draws nothing. Each call
// answers its type's default; glGenTextures hands out new texture names.
public class GLStandIn {
	public static GL10 create(){
		int[] next = {1};
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, m, args) -> {
			if(m.getName().equals("glGenTextures")){
				int[] ids = (int[])args[1];
				for(int i = 0; i < (int)args[0]; i++) ids[(int)args[2] + i] = next[0]++;
			}
			Class<?> r = m.getReturnType();
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}
}
