/*
 * Creates a virtual MFA device and hands its bootstrap data to the user. The device path passes
 * through verifyPathAndAddSlashSuffix and the name is copied from the CLI request. Without an
 * output path, the serial number is logged, then either the Base32 seed is printed or the QR code
 * PNG is shown in a window. With an output path, the chosen data is written to that file and the
 * serial number is logged afterwards. The device already exists when the helpers run, so on an IO
 * failure they log a delete command for it.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceCreateRequest;
import com.amazonaws.services.identitymanagement.model.CreateVirtualMFADeviceRequest;
import com.amazonaws.services.identitymanagement.model.CreateVirtualMFADeviceResult;
import com.amazonaws.services.identitymanagement.model.VirtualMFADevice;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link VirtualMFADeviceCreateRequest} request.
 */
public class IAMVirtualMFADeviceCreateDriver extends IAMDriver {

  private static final Log LOG = LogFactory.getLog(IAMVirtualMFADeviceCreateDriver.class);
  
  @Override
  public void invokeRequestImpl(CLIRequest request) {
    if (request instanceof VirtualMFADeviceCreateRequest) {
      VirtualMFADeviceCreateRequest req = (VirtualMFADeviceCreateRequest) request;

      CreateVirtualMFADeviceRequest createVirtualMFADeviceRequest = new CreateVirtualMFADeviceRequest();
      createVirtualMFADeviceRequest.setPath(verifyPathAndAddSlashSuffix(req.getPath()));
      createVirtualMFADeviceRequest.setVirtualMFADeviceName(req.getVirtualMFADeviceName());

      LOG.debug("Calling enablemfadevice with request " + request);
      CreateVirtualMFADeviceResult result = getClient().createVirtualMFADevice(createVirtualMFADeviceRequest);
      VirtualMFADevice device = result.getVirtualMFADevice();
      String outputPath = req.getOutputPath();
      if (outputPath == null) {
        LOG.info(device.getSerialNumber());

        // Any bootstrap method other than the exact string "Base32String" falls through to the QR
        // code.
        if (req.getBootstrapMethod().equals("Base32String")) {
          // array() returns the whole backing array of the buffer, and the bytes become text using
          // the platform default charset.
          String secret = new String(device.getBase32StringSeed().array()); 
          LOG.info(secret);
        } else {
          displayQRCodeImage(device);
        }
      } else {
        saveOutputFile(outputPath, req.getBootstrapMethod(), device);
        LOG.info(device.getSerialNumber());        
      }
    } else {
      Utils.exit(1, "request " + request + " is of an incorrect type.", null);
    }
  }
  
  /**
   * Shows the QR code PNG in a 250 by 280 window, with the image drawn at its top-left corner. The
   * image is decoded while the anonymous panel is constructed, so a decode IOException reaches the
   * catch before the frame is made visible. Because of EXIT_ON_CLOSE, closing the window ends the
   * JVM.
   */
  private void displayQRCodeImage(final VirtualMFADevice device) {
    try {
      JFrame frame = new JFrame();      
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      JPanel panel = new JPanel() {
        private static final long serialVersionUID = 1L;
        final BufferedImage bi = ImageIO.read(new ByteArrayInputStream(device.getQRCodePNG().array()));

        @Override
        public void paintComponent(final Graphics g) {
          g.drawImage(bi, 0, 0, null);
        }
      };
      
      frame.getContentPane().add(panel);
      frame.setSize(250, 280);
      frame.setVisible(true);
      
    } catch (IOException e) {
      LOG.error("IO error displaying QRCode", e);
      // The device was created before this point, so the log gives the command to delete it by
      // serial number.
      LOG.error("Manual clean up via 'iam-userdelmfadevice -s " + device.getSerialNumber() + "'");
    }
  }

  /**
   * Writes either the Base32 seed or the QR code PNG, chosen by the same bootstrap string, into
   * the file at outputPath, replacing any existing content. The channel is closed in finally even
   * when the write fails. An IOException from opening, writing or closing is logged with the same
   * delete hint as displayQRCodeImage rather than thrown.
   */
  private void saveOutputFile(String outputPath, String bootstrapMethod, VirtualMFADevice device) {
    try {
      File outputFile = new File(outputPath);
      FileChannel writeChannel = new FileOutputStream(outputFile).getChannel();
      try {
        // Comparing from the literal side means a null bootstrap method selects the QR code here
        // instead of failing.
        if ("Base32String".equals(bootstrapMethod)) {
          writeChannel.write(device.getBase32StringSeed());
        } else {
          writeChannel.write(device.getQRCodePNG());
        }
      } finally {
        writeChannel.close();
      }
    } catch (IOException e) {
      LOG.error("IO error writing to file", e);
      LOG.error("Manual clean up via 'iam-userdelmfadevice -s " + device.getSerialNumber() + "'");
    }
  }
}
