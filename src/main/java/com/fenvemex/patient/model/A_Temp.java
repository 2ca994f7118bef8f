package com.fenvemex.patient.model;

// model包 和 module包的选择:
// model包内文件的作用:http 或 json 转换实体类 或 代码中的无复杂处理的实体类
// module包内文件的作用:代码中的复杂政策
public class A_Temp {

}
