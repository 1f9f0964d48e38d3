/*
 * Bridges calls from native code to Bluetooth LE GATT; each method takes the QtActivity as a plain
 * Object and returns a fixed string. The mBluetoothGatt field holds the single GATT client shared
 * by connect, status and disconnect. connect opens a link to a set device address; status
 * reattaches to the first GATT-connected device, logs its state, then disconnects and closes it;
 * disconnect clears the service cache and closes the current link.
 */
package org.qtproject.example;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;

import org.qtproject.qt5.android.bindings.QtActivity;

class MyActivity
{
    String test(){
        return "TEST!";
    }

    /**
     * Set by connect or status and null until one of them runs, so disconnect must come after one
     * of them.
     */
    BluetoothGatt mBluetoothGatt;

    // Invokes the hidden BluetoothGatt.refresh() via reflection to clear the cached services.
    private boolean refreshDeviceCache(BluetoothGatt gatt){
	      try {
          Method localMethod = gatt.getClass().getMethod("refresh");
          if (localMethod != null) {
              // The reflective result is unboxed to a boolean; any thrown exception falls through
              // to return false instead.
              return (Boolean) localMethod.invoke(gatt);
          }
      }
      catch (Exception localException) {
          System.err.println("An exception occured while refreshing device");
      }
      return false;
    }

    String disconnect(Object arg){
        refreshDeviceCache(mBluetoothGatt);
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        return "DISCONNECT CALLED FROM CPP";
    }

    String connect(Object arg){
      // arg must be a QtActivity, otherwise this cast throws ClassCastException.
      android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) ((QtActivity)arg).getSystemService(Context.BLUETOOTH_SERVICE);
      BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

      final String address = "00:04:CA:12:34:56";
      final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

      // Closes the earlier client first so replacing the field does not leave an old GATT
      // connection open.
      if (mBluetoothGatt != null) mBluetoothGatt.close();
      mBluetoothGatt = device.connectGatt(((QtActivity) arg).getApplicationContext(), false, new BluetoothGattCallback() {

      });
      System.out.println("CONNECT CALLED FROM CPP");
      return "connect";
    }

    String status(Object arg){
      android.bluetooth.BluetoothManager btManager = (android.bluetooth.BluetoothManager) ((QtActivity) arg).getSystemService(Context.BLUETOOTH_SERVICE);
      List<BluetoothDevice> devices = btManager.getConnectedDevices(BluetoothProfile.GATT);
      // With no GATT-connected device nothing is opened or closed, and "status" is still returned.
      if (devices.size() > 0) {
        BluetoothDevice device = devices.get(0);

        if (mBluetoothGatt != null) mBluetoothGatt.close();
        mBluetoothGatt = device.connectGatt(((QtActivity) arg).getApplicationContext(), false, new BluetoothGattCallback() {

        });

        refreshDeviceCache(mBluetoothGatt);


        int connectionState = btManager.getConnectionState(device, BluetoothProfile.GATT);
        System.out.println("Connection state: "+connectionState);
        System.out.println("Device: "+ device.toString());


        refreshDeviceCache(mBluetoothGatt);
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();

        refreshDeviceCache(mBluetoothGatt);
      }
      return "status";
    }
}
